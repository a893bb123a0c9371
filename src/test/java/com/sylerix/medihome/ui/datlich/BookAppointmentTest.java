package com.sylerix.medihome.ui.datlich;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.sylerix.medihome.AppHost;
import com.sylerix.medihome.R;
import com.sylerix.medihome.data.model.Order;
import com.sylerix.medihome.ui.Screens;
import com.sylerix.medihome.ui.common.hosokham.HoSoKhamActivity;
import com.sylerix.medihome.ui.datlich.multiservice.ServiceActivity;
import com.sylerix.medihome.ui.datlich.promotion.PromotionPublicActivity;
import com.sylerix.medihome.ui.datlich.service.AppointmentServiceActivity;
import com.sylerix.medihome.ui.payment.order.OrderActivity;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import clinic.ClinicServer;
import unnamed.StoreProvider;

/**
 * Booking an appointment from a site's "book" (the map, the site's page): at the clinic by services
 * (two of them, a promotion applied, a slot of the day's doctor) and online by specialty and doctor
 * (a free slot, its price, the payment step), against the stand-in clinic API; a slot taken
 * meanwhile, a time in the past and a booking without a service are refused with the screen's word.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class BookAppointmentTest {

    /** A day well ahead: other tests move the shared stand-in's clock on a few days. */
    private static final int AHEAD = 30;
    private static int patients;
    private ClinicServer clinic;
    private AppHost host;
    private String phone;
    private JsonObject record;

    @Before
    public void setUp() throws Exception {
        clinic = ClinicServer.shared();
        Screens.freshInstall();
        phone = String.format("0955%06d", ++patients);
        Screens.logIn(clinic, phone);
        record = clinic.records.addRecord(phone, "Nguyễn Thị Lan", "1990-05-20");
        Screens.online();
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.close();
    }

    /** From a site's "book": the way of booking, then the record (the user's only one is taken). */
    private void book(int way) {
        host.open(DatLichActivity.createSiteIntent(RuntimeEnvironment.getApplication(), null));
        host.tap(host.string(way));
    }

    /** Picks the day that many days from today in the date field's calendar. */
    private void chooseDay(int fromToday) {
        settle();
        host.tap(host.string(R.string.label_exam_date));
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, fromToday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        settle();
    }

    /** Waits while the screen loads the day's doctors and the chosen doctor's slots. */
    private void settle() {
        Screens.waitFor(() -> host.top().findViewById(R.id.first_loading).getVisibility() == View.GONE
                && host.top().findViewById(R.id.placeholder_shimmer).getVisibility() == View.GONE);
    }

    /** The start of the slot at hh:mm that many days from today, as the time tables give it. */
    private static long slot(int fromToday, int hour, int minute) {
        Calendar time = Calendar.getInstance();
        time.add(Calendar.DAY_OF_MONTH, fromToday);
        time.set(time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH), hour, minute, 0);
        time.set(Calendar.MILLISECOND, 0);
        return time.getTimeInMillis();
    }

    /** The clinic at the site the app books by default, with the user's only record chosen. */
    private void bookAtTheClinicWithTwoServices() {
        book(R.string.label_book_at_clinic);
        host.waitFor(ServiceActivity.class);
        host.tap("Khám tổng quát");
        host.tap("Xét nghiệm máu");
        // the services read above their Confirm
        Screens.readsTopDown(Screens.root(host.top()), "Khám tổng quát", "Xét nghiệm máu", host.string(R.string.button_confirm));
        host.tap(host.string(R.string.button_confirm));
        host.waitFor(DatLichActivity.class);
        host.waitForText(host.string(R.string.label_chosen_services));
    }

    @Test
    public void booksTwoServicesAtTheClinicWithAPromotion() throws Exception {
        bookAtTheClinicWithTwoServices();
        assertTrue(host.texts().contains("(2)"));
        assertTrue(host.texts().contains("Nguyễn Thị Lan"));

        host.tap(host.string(R.string.hint_promotion));
        host.waitFor(PromotionPublicActivity.class);
        host.waitForText("HOANKIEM20");
        assertTrue(!host.shows("GIAM50K"));
        // the promotions read above their Confirm
        Screens.readsTopDown(host.top().getWindow().getDecorView(), "HOANKIEM20", host.string(R.string.button_confirm));
        // each promotion reads its code, what it gives, until when, then its details
        Screens.readsTopDown(host.top().getWindow().getDecorView(), "GIAM10", "Giảm 10% phí khám", host.string(R.string.text_expired)
                + ": " + LocalDate.now().plusYears(1).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), host.string(R.string.xemChiTiet));
        host.tap("GIAM10");
        host.tap(host.string(R.string.button_confirm));
        // the promotion's sheet reads its code, what it gives, then Apply
        Screens.readsTopDown(host.dialog(host.string(R.string.button_apply)), "GIAM10",
                "Giảm 10% phí khám cho lịch hẹn đặt qua ứng dụng.", host.string(R.string.button_apply));
        host.tapInDialog(host.string(R.string.button_apply));
        host.waitFor(DatLichActivity.class);
        host.waitForText("GIAM10");

        chooseDay(AHEAD);
        assertTrue(host.shows("Nguyễn Văn An"));
        host.tap("09:00");
        host.tap(host.string(R.string.datLich));
        // the sheet reads its title, then its buttons, which read what they do: back to Home, or to the appointment
        Screens.readsTopDown(host.dialog(host.string(R.string.title_booking_requested)), host.string(R.string.title_booking_requested),
                host.string(R.string.back_2_home), host.string(R.string.reservation_success));

        List<JsonObject> booked = clinic.booking.appointmentsOf(phone);
        assertEquals(1, booked.size());
        JsonObject appointment = booked.get(0);
        assertEquals(slot(AHEAD, 9, 0), appointment.getAsJsonObject("time_table_period").get("period_start_time").getAsLong());
        assertEquals("BS001", appointment.getAsJsonObject("doctor").get("doctor_code").getAsString());
        assertEquals(record.get("id"), appointment.getAsJsonObject("patient_record").get("id"));
        assertEquals(2, appointment.getAsJsonArray("appointment_used_services").size());
        assertEquals("GIAM10", appointment.getAsJsonArray("appointment_promotions").get(0).getAsJsonObject().get("type").getAsString());
        // 300.000đ and 150.000đ, less 10%
        assertEquals(405000, appointment.getAsJsonObject("appointment_price").get("actual_fee").getAsDouble(), 0);
        JSONObject listed = new StoreProvider().getApiHelper().getMyAppointments(0).blockingGet();
        assertEquals(appointment.get("key").getAsString(), listed.getJSONArray("content_page").getJSONObject(0).getString("key"));

        Activity booking = host.top();
        host.tapInDialog(host.string(R.string.back_2_home));
        assertTrue(booking.isFinishing());
        assertEquals("KEY_SCREEN_HOME", shadowOf(booking).getResultIntent().getStringExtra("KEY_OPEN_SCREEN"));
    }

    @Test
    public void booksAFreeSlotOfADoctorOnlineAndPays() {
        book(R.string.label_book_online);
        host.waitFor(AppointmentServiceActivity.class);
        // a service reads its name, what it is, its prices, then its details; a doctor of the strip, the name, then the profile
        Screens.readsTopDown(host.top().getWindow().getDecorView(), "Tư vấn trực tuyến", "Bác sĩ tư vấn qua cuộc gọi video",
                "200.000đ", "250.000đ", host.string(R.string.xemChiTiet));
        host.tap("Tư vấn trực tuyến");
        host.waitFor(DatLichActivity.class);
        chooseDay(AHEAD);
        Screens.readsTopDown(host.top().getWindow().getDecorView(), "Bác sĩ trực tuyến MediHome", host.string(R.string.action_doctor_profile));
        assertTrue(host.shows("Trần Thị Bình"));
        host.tap("10:30");
        host.waitForText("200.000đ");

        host.tap("Sốt");
        host.tap(host.string(R.string.datLich));
        // the payment step captions the amount to pay
        host.waitForText(host.string(R.string.payment_label_total));
        View total = Screens.find(host.top().getWindow().getDecorView(), host.string(R.string.payment_label_total));
        assertEquals(Arrays.asList(host.string(R.string.payment_label_total), "200.000đ"), Screens.texts((View) total.getParent()));
        host.tap(host.string(R.string.error_choose_payment_method));
        host.top().findViewById(R.id.fifth_container).performClick();
        host.tap(host.string(R.string.label_payment_for_visit));
        host.waitFor(OrderActivity.class);

        JsonObject appointment = clinic.booking.appointmentsOf(phone).get(0);
        assertEquals("BS002", appointment.getAsJsonObject("doctor").get("doctor_code").getAsString());
        assertEquals("ONLINE", appointment.get("appointment_type").getAsString());
        assertEquals("Sốt", appointment.get("symptoms").getAsString());
        Order order = new StoreProvider().getApiHelper().getOrderByRefCode(appointment.get("key").getAsString(), "APPT").blockingGet();
        assertEquals(200000, order.getTotalAmounts(), 0);
    }

    @Test
    public void aServiceIsChosenFromItsDetail() {
        book(R.string.label_book_online);
        host.waitFor(AppointmentServiceActivity.class);
        host.tap(host.string(R.string.xemChiTiet));
        host.tap(host.string(R.string.label_choose_service));
        host.waitFor(DatLichActivity.class);
        host.waitForText("Trần Thị Bình");
    }

    @Test
    public void aSlotTakenMeanwhileAVisitThenOrATimePastIsRefusedWithTheScreensWord() {
        int own = record.get("id").getAsInt();
        clinic.booking.addAppointment(phone, own, "BS001", slot(AHEAD + 1, 9, 0), 1);
        book(R.string.label_book_online);
        host.waitFor(AppointmentServiceActivity.class);
        host.tap("Tư vấn trực tuyến");
        host.waitFor(DatLichActivity.class);
        chooseDay(AHEAD + 1);
        assertTrue(host.shows("Trần Thị Bình"));
        // another patient takes 14:00 while this one looks at the day
        clinic.addAccount("0955999999", "secret");
        int other = clinic.records.addRecord("0955999999", "Lê Văn Nam", "1985-01-01").get("id").getAsInt();
        clinic.booking.addAppointment("0955999999", other, "BS002", slot(AHEAD + 1, 14, 0), 4);
        host.tap("14:00");
        host.tap("Sốt");
        host.tap(host.string(R.string.datLich));
        host.dialogShows(host.string(R.string.message_doctor_busy));
        host.tapInDialog(host.string(R.string.app_ok));
        settle();
        assertTrue(!host.shows("14:00"));

        host.tap("09:00");
        host.tap(host.string(R.string.datLich));
        host.dialogShows(host.string(R.string.message_appointment_existed));
        host.tapInDialog(host.string(R.string.app_ok));
        settle();

        chooseDay(-1);
        host.tap("08:00");
        host.tap(host.string(R.string.datLich));
        host.dialogShows(host.string(R.string.message_time_in_past));
        assertEquals(1, clinic.booking.appointmentsOf(phone).size());
    }

    @Test
    public void aRecordThatTakesOtherServicesDropsTheServiceAndBookingIsRefusedBeforeAnyRequest() {
        book(R.string.label_book_online);
        host.waitFor(AppointmentServiceActivity.class);
        host.tap("Tư vấn trực tuyến");
        host.waitFor(DatLichActivity.class);
        // a second record of the ethnicity whose services and prices differ
        clinic.records.addRecord(phone, "Hoàng A Páo", "2001-03-03").addProperty("patient_ethic", "55");
        host.tap("Nguyễn Thị Lan");
        host.tap("Hoàng A Páo");
        host.waitFor(DatLichActivity.class);
        host.waitForText(host.string(R.string.error_choose_service));
        chooseDay(AHEAD);
        assertTrue(host.shows("Trần Thị Bình"));
        host.tap("10:00");
        host.tap("Sốt");
        host.tap(host.string(R.string.datLich));
        Screens.waitFor(() -> host.string(R.string.error_choose_service).equals(Screens.toast()));
        assertTrue(clinic.booking.appointmentsOf(phone).isEmpty());
    }

    /** A record picked while the device is offline says so, and the ways of booking show again with no spinner. */
    @Test
    public void aRecordPickedOfflineSaysSoAndLeavesNoSpinner() {
        clinic.records.addRecord(phone, "Trần Văn Nam", "1985-01-01");
        book(R.string.label_book_at_clinic);
        host.waitFor(HoSoKhamActivity.class);
        host.waitForText("Trần Văn Nam");
        Screens.offline();
        host.tap("Trần Văn Nam");
        host.waitFor(DatLichActivity.class);
        Screens.waitFor(() -> host.string(R.string.error_no_network_sync).equals(Screens.toast()));
        assertTrue(host.shows(host.string(R.string.label_book_at_clinic)));
        assertFalse(Screens.spinning(Screens.root(host.top())));
    }

    private void enterPromotionCode(String code) {
        ((EditText) host.top().findViewById(R.id.input)).setText(code);
        host.tap(host.string(R.string.button_confirm));
    }

    @Test
    public void aPromotionAppliesOnceAndNotOnceExpiredOrLocked() {
        clinic.booking.lockPromotion("HOANKIEM20");
        bookAtTheClinicWithTwoServices();
        host.tap(host.string(R.string.hint_promotion));
        host.waitFor(PromotionPublicActivity.class);
        enterPromotionCode("TET2020");
        host.dialogShows(host.string(R.string.error_data_not_found));
        host.tapInDialog(host.string(R.string.app_ok));
        enterPromotionCode("HOANKIEM20");
        host.dialogShows(host.string(R.string.error_locked));
        host.tapInDialog(host.string(R.string.app_ok));
        enterPromotionCode("GIAM10");
        host.tapInDialog(host.string(R.string.button_apply));
        host.waitFor(DatLichActivity.class);

        host.tap("GIAM10");
        host.waitFor(PromotionPublicActivity.class);
        host.waitForText("Giảm 10% phí khám");
        host.tap(host.string(R.string.button_confirm));
        host.tapInDialog(host.string(R.string.button_apply));
        host.dialogShows(host.string(R.string.promotion_already_applied));
    }
}

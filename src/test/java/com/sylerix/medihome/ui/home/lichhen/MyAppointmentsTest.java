package com.sylerix.medihome.ui.home.lichhen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Rect;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.sylerix.medihome.AppHost;
import com.sylerix.medihome.R;
import com.sylerix.medihome.component.bottomsheet.QrCodeBottomSheet;
import com.sylerix.medihome.ui.Screens;
import com.sylerix.medihome.ui.home.MainActivity;
import com.sylerix.medihome.ui.home.lichhen.henkham.chitiet.HenKhamChiTietActivity;
import com.sylerix.medihome.ui.home.lichhen.henkham.chitiet.activity.LichTrinhKhamAppointmentActivity;
import com.sylerix.medihome.ui.home.lichhen.taikham.TaiKhamActivity;

import app.ui.appointment.AppointmentFragment;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Calendar;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import clinic.ClinicServer;

/**
 * My appointments: the Appointments tab lists one booked through the stand-in clinic API and opens
 * its detail; it is cancelled with a reason (none chosen is refused), rated once the clinic has
 * finished the visit, and its itinerary shows the steps the clinic added; a follow-up visit the
 * clinic set shows in the follow-up tab and opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class MyAppointmentsTest {

    /** Well ahead of the stand-in's clock, which other tests move on a few days. */
    private static final int AHEAD = 40;
    private static int patients;
    private ClinicServer clinic;
    private AppHost host;
    private String phone;
    private JsonObject appointment;

    @Before
    public void setUp() throws Exception {
        clinic = ClinicServer.shared();
        Screens.freshInstall();
        phone = String.format("0956%06d", ++patients);
        Screens.logIn(clinic, phone);
        int record = clinic.records.addRecord(phone, "Trần Văn Hùng", "1980-03-15").get("id").getAsInt();
        Calendar time = Calendar.getInstance();
        time.add(Calendar.DAY_OF_MONTH, AHEAD + patients);
        time.set(time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH), 9, 0, 0);
        time.set(Calendar.MILLISECOND, 0);
        appointment = clinic.booking.addAppointment(phone, record, "BS001", time.getTimeInMillis(), 1);
        Screens.online();
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.close();
    }

    private int id() {
        return appointment.get("id").getAsInt();
    }

    private void openDetail() {
        host.open(HenKhamChiTietActivity.createIntent(RuntimeEnvironment.getApplication(), id()));
        host.waitFor(HenKhamChiTietActivity.class);
        host.waitForText(appointment.get("site_name").getAsString());
    }

    /** On the start's 360x640 screen the list fills the tab: a later booking lists first and the tap reaches the second row. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theAppointmentsTabListsABookedAppointmentAndOpensItsDetail() {
        // an hour earlier at the Ba Dinh clinic, whose first service is 6
        clinic.booking.addAppointment(phone, appointment.getAsJsonObject("patient_record").get("id").getAsInt(), "BS003",
                appointment.getAsJsonObject("time_table_period").get("period_start_time").getAsLong() - 3600_000, 6);
        host.open(MainActivity.newIntent(RuntimeEnvironment.getApplication()));
        MainActivity main = host.waitFor(MainActivity.class);
        main.findViewById(R.id.tab_record).performClick();
        // a row's QR code opens by a touch on its word
        host.waitForText("Nguyễn Văn An");
        Screens.touch(Screens.word(main.getWindow().getDecorView(), host.string(R.string.button_qr_code)));
        Screens.shown(main, QrCodeBottomSheet.class).dismiss();
        host.tap("Nguyễn Văn An");
        host.waitFor(HenKhamChiTietActivity.class);
        host.waitForText(appointment.get("site_name").getAsString());
    }

    @Test
    public void cancellingAsksForAReasonAndCancels() {
        openDetail();
        host.tap(host.string(R.string.cancel_appointment));
        host.tapInDialog(host.string(R.string.history_cancel));
        host.tapInDialog(host.string(R.string.button_confirm));
        host.tapInDialog(host.string(R.string.cancel_appointment));
        assertEquals(host.string(R.string.please_choose_option), Screens.toast());
        assertEquals("PENDING", appointment.get("status").getAsString());
        host.tapInDialog(host.string(R.string.appointment_cancel_option_1));
        host.tapInDialog(host.string(R.string.cancel_appointment));
        Screens.waitFor(() -> "CANCELLED".equals(appointment.get("status").getAsString()));
        assertEquals(host.string(R.string.appointment_cancel_option_1), appointment.get("cancel_reason").getAsString());
    }

    @Test
    public void aFinishedVisitIsRatedWithAComment() {
        // the clinic held the visit today and finished it
        appointment.addProperty("appointment_date", LocalDate.now().toString());
        clinic.appointments.setStatus(id(), "COMPLETED");
        openDetail();
        host.waitForText(host.string(R.string.button_send_rating));
        ((MaterialRatingBar) host.top().findViewById(R.id.ratingBar)).setRating(5);
        host.tap("Thân thiện");
        host.tap(host.string(R.string.button_send_rating));
        Screens.waitFor(() -> clinic.appointments.ratings.containsKey(id()));
        assertEquals(5, clinic.appointments.ratings.get(id()).get("point").getAsInt());
        assertEquals("Thân thiện", clinic.appointments.ratings.get(id()).get("comment").getAsString());
    }

    @Test
    public void theItineraryShowsTheStepsOfTheVisit() {
        clinic.appointments.setStatus(id(), "IN_PROGRESS");
        clinic.appointments.addActivity(id(), "Đo huyết áp", "P.101", "COMPLETED");
        clinic.appointments.addActivity(id(), "Xét nghiệm máu", "P.205", "PENDING");
        openDetail();
        Screens.touch(Screens.word(host.top().getWindow().getDecorView(), host.string(R.string.button_itinerary)));
        LichTrinhKhamAppointmentActivity itinerary = host.waitFor(LichTrinhKhamAppointmentActivity.class);
        host.waitForText("Đo huyết áp");
        host.waitForText("Xét nghiệm máu");
        // its header shows Back and its title, and Back's word goes back to the appointment
        assertEquals(Arrays.asList(host.string(R.string.back), host.string(R.string.button_itinerary)), host.texts().subList(0, 2));
        Screens.touch(Screens.word(itinerary.getWindow().getDecorView(), host.string(R.string.back)));
        host.waitFor(HenKhamChiTietActivity.class);
    }

    @Test
    public void aFollowUpTheClinicSetOpensItsDetail() {
        clinic.appointments.addFollowUp(phone, appointment.getAsJsonObject("patient_record").get("id").getAsInt(),
                LocalDate.now().plusDays(14).toString(), "Tái khám sau 2 tuần, nhịn ăn sáng");
        host.open(MainActivity.newIntent(RuntimeEnvironment.getApplication()));
        MainActivity main = host.waitFor(MainActivity.class);
        main.selectRecordTab(true);
        // the Home tab, which shows the record's name too, slides away first
        View home = main.getSupportFragmentManager().findFragmentByTag("f0").requireView();
        for (int i = 0; i < 100 && home.getGlobalVisibleRect(new Rect()); i++) {
            host.shows("Trần Văn Hùng");
        }
        // the follow-up reads where, its state, whose and its note, in the list and on its page, whose Confirm comes last
        String[] reads = {"Phòng khám MediHome Hoàn Kiếm", host.string(R.string.followup_upcoming), "Trần Văn Hùng", "Tái khám sau 2 tuần, nhịn ăn sáng"};
        host.waitForText(reads[3]);
        Screens.readsTopDown(Screens.row(main.getWindow().getDecorView(), reads[3]), reads);
        host.tap("Trần Văn Hùng");
        host.waitFor(TaiKhamActivity.class);
        host.waitForText("Tái khám sau 2 tuần, nhịn ăn sáng");
        Screens.readsTopDown(host.top().getWindow().getDecorView(), reads[0], reads[1], reads[2], reads[3], host.string(R.string.button_confirm));
    }

    /** A refresh after an empty first load lists the appointment booked meanwhile in place of the empty notice. */
    @Test
    public void anAppointmentBookedAfterAnEmptyListTakesThePlaceOfTheEmptyNotice() {
        String other = String.format("0956%06d", 900 + ++patients);
        Screens.logIn(clinic, other);
        int record = clinic.records.addRecord(other, "Vũ Thị Yến", "1992-10-02").get("id").getAsInt();
        host.open(MainActivity.newIntent(RuntimeEnvironment.getApplication()));
        MainActivity main = host.waitFor(MainActivity.class);
        main.findViewById(R.id.tab_record).performClick();
        host.waitForText(host.string(R.string.lbl_no_appointment));

        Calendar time = Calendar.getInstance();
        time.add(Calendar.DAY_OF_MONTH, AHEAD + 60);
        time.set(time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH), 10, 0, 0);
        clinic.booking.addAppointment(other, record, "BS001", time.getTimeInMillis() / 1000 * 1000, 1);
        for (Fragment tab : main.getSupportFragmentManager().findFragmentByTag("f1").getChildFragmentManager().getFragments()) {
            if (tab instanceof AppointmentFragment) {
                ((AppointmentFragment) tab).onRefresh();
            }
        }
        host.waitForText("Vũ Thị Yến");
        assertFalse(host.shows(host.string(R.string.lbl_no_appointment)));
    }

    @Test
    public void aNotificationOpensTheAppointmentByItsKey() {
        host.open(HenKhamChiTietActivity.createIntentByKey(RuntimeEnvironment.getApplication(), appointment.get("key").getAsString()));
        host.waitFor(HenKhamChiTietActivity.class);
        host.waitForText(appointment.get("site_name").getAsString());
    }
}

package com.sylerix.medihome.ui.service;

import static com.sylerix.medihome.ui.Screens.content;
import static com.sylerix.medihome.ui.Screens.find;
import static com.sylerix.medihome.ui.Screens.finish;
import static com.sylerix.medihome.ui.Screens.next;
import static com.sylerix.medihome.ui.Screens.row;
import static com.sylerix.medihome.ui.Screens.shown;
import static com.sylerix.medihome.ui.Screens.start;
import static com.sylerix.medihome.ui.Screens.texts;
import static com.sylerix.medihome.ui.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sylerix.medihome.AppHost;
import com.sylerix.medihome.R;
import com.sylerix.medihome.component.bottomsheet.DatLichThanhCongBottomSheet;
import com.sylerix.medihome.component.bottomsheet.ReferralBottomSheet;
import com.sylerix.medihome.component.bottomsheet.myspecialservicedetail.MySpecialServiceDetailBottomSheet;
import com.sylerix.medihome.component.dialog.AlertDialog;
import com.sylerix.medihome.data.model.Order;
import com.sylerix.medihome.data.model.PatientSelteNixDTO;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.ui.Screens;
import com.sylerix.medihome.ui.home.MainActivity;
import com.sylerix.medihome.ui.myservice.MySpecialServiceActivity;
import com.sylerix.medihome.ui.myservice.datlich.DatLichSpecialOfflineActivity;
import com.sylerix.medihome.ui.myservice.datlich.DatLichSpecialOnlineActivity;
import com.sylerix.medihome.ui.payment.PaymentTest;
import com.sylerix.medihome.ui.payment.order.OrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.api.endpoints.ApiService;
import app.binding.MainScreenBinding;
import app.binding.PhotoGalleryBinding;
import app.binding.ToolbarListBinding;
import app.binding.InputFormBinding;
import app.seltenix.SelteNixDetailFragment;
import clinic.ClinicServer;
import unnamed.StoreProvider;

/**
 * Special service packages, reached from Home's lookup hub: a site's packages, buying one for a
 * record through the gateway, the record's packages, a referral code and booking a session of a
 * bought package, against the stand-in clinic API.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class SpecialPackagesTest {

    private ClinicServer clinic;
    private ApiService api;
    private final AppHost host = new AppHost();

    @Before
    public void startClinic() throws Exception {
        clinic = ClinicServer.shared();
        Screens.freshInstall();
        api = new StoreProvider().getApiHelper();
    }

    @After
    public void tearDown() {
        host.close();
    }

    /** A logged-in user with one record. */
    private PatientRecord recordOf(String phone) {
        Screens.logIn(clinic, phone);
        return new Gson().fromJson(clinic.records.addRecord(phone, "Nguyễn Thị Hoa", "1990-05-20"), PatientRecord.class);
    }

    /** The key of the check-up package of site 1015 bought for the record and paid, as the checkout does it. */
    private String boughtAndPaid(PatientRecord record) {
        PatientSelteNixDTO wanted = new PatientSelteNixDTO();
        wanted.setPatientRecord(record);
        wanted.setSite(api.getSiteByCode("1015").blockingGet());
        wanted.setPackageCode("GOI-TQ");
        String key = api.buySelteNix(wanted).blockingGet().getKey();
        Order order = new Order();
        order.setOrderType("PACKAGE");
        order.setRefKey(key);
        order.setTotalAmounts(1500000);
        clinic.orders.approvePayment(api.createOrder(order).blockingGet().getOrderKey());
        return key;
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View waitForRow(FragmentActivity activity, String text) {
        waitFor(() -> row(content(activity), text) != null);
        return row(content(activity), text);
    }

    /**
     * From Home's lookup hub (the way in): my packages, none yet, lead to a site's packages; one is
     * bought for the record through the gateway, which answers unpaid, and stays unpaid until its
     * order is paid; then one of its sessions is booked.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void fromTheLookupHubAPackageOfTheSiteIsBoughtPaidAndOneOfItsSessionsBooked() throws Exception {
        recordOf("0918000004");
        Screens.online();
        host.open(MainActivity.newIntent(RuntimeEnvironment.getApplication()));
        host.tap(host.string(R.string.title_lookup));
        host.tap(host.string(R.string.title_my_packages));
        host.tap(host.string(R.string.action_buy_package));
        host.waitForText("Gói chăm sóc tiểu đường");
        assertFalse(host.shows("Gói tầm soát tim mạch"));
        // each package reads its name, description, price, then View details
        Screens.readsTopDown(host.top().getWindow().getDecorView(), "Gói khám sức khỏe tổng quát",
                "Gói khám sức khỏe tổng quát tại phòng khám MediHome.", "1.500.000 VND", host.string(R.string.xemChiTiet), "Gói chăm sóc tiểu đường");
        host.tap("Gói khám sức khỏe tổng quát");
        // the package's detail, without pictures, shows Back's word and goes back to the list by it
        host.waitForText(host.string(R.string.action_buy_package));
        // scrolled to its last item, it reads the package, its prices by their captions, description, details, each item's
        // name, price and kind, then Buy
        host.see("Tại nhà");
        View detail = host.top().getWindow().getDecorView();
        Screens.readsTopDown(detail, "Gói khám sức khỏe tổng quát", "Phòng khám MediHome Hoàn Kiếm", "12 Tràng Tiền, Hoàn Kiếm, Hà Nội",
                host.string(R.string.payment_label_price), host.string(R.string.payment_label_total),
                "Gói khám sức khỏe tổng quát tại phòng khám MediHome.", "Các dịch vụ trong gói được thực hiện theo lịch hẹn.",
                "Khám nội tổng quát", "1.000.000 VND", "Tại phòng khám", "Tư vấn kết quả trực tuyến", "Trực tuyến",
                "Xét nghiệm máu tại nhà", "Tại nhà", host.string(R.string.action_buy_package));
        Screens.offTheEdges(Screens.word(detail, "Gói khám sức khỏe tổng quát"));
        Screens.offTheEdges(Screens.word(detail, "Khám nội tổng quát"));
        // an item opens its sheet, which reads the item's name above its price
        host.tap("Khám nội tổng quát");
        Screens.readsTopDown(host.dialog("500.000 VND"), "Khám nội tổng quát", "500.000 VND");
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.touch(Screens.word(detail, host.string(R.string.back)));
        host.waitForText("Gói chăm sóc tiểu đường");
        host.tap("Gói khám sức khỏe tổng quát");
        host.tap(host.string(R.string.action_buy_package));
        host.tap(host.string(R.string.error_choose_payment_method));
        host.tap(host.string(R.string.payment_channel_vnpay));
        host.tap(host.string(R.string.button_pay));

        // the gateway answered unpaid: Home opens the record's packages, each reading its name, status, then when it was updated
        host.waitForText(host.string(R.string.chuaMua));
        Screens.readsTopDown(host.top().getWindow().getDecorView(), "Gói khám sức khỏe tổng quát", host.string(R.string.chuaMua),
                host.top().getString(R.string.updatedDate, new java.text.SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date())));
        host.tap(host.string(R.string.chuaMua));
        host.waitForText(host.string(R.string.account_payment_status_unpaid));
        // the bought package reads its name, status, price and clinic, then Pay
        View bought = host.top().getWindow().getDecorView();
        Screens.readsTopDown(bought, "Gói khám sức khỏe tổng quát", host.string(R.string.account_payment_status_unpaid), "1.500.000 VND",
                "Phòng khám MediHome Hoàn Kiếm", host.string(R.string.button_pay));
        Screens.offTheEdges(Screens.word(bought, "Gói khám sức khỏe tổng quát"));
        String key = clinic.packages.boughtBy("0918000004").get(0).get("key").getAsString();
        clinic.orders.approvePayment(api.getOrderByRefCode(key, "PACKAGE").blockingGet().getOrderKey());
        host.tap(host.string(R.string.button_pay));
        host.tap(host.string(R.string.payment_vnpay));
        host.tap(host.string(R.string.payment_channel_visa));
        host.tap(host.string(R.string.button_pay));
        PaymentTest.browse(host.waitFor(OrderActivity.class));
        host.tap(host.string(R.string.payment_result_button));

        host.tap(host.string(R.string.daMua));
        host.waitForText(host.string(R.string.parse_schedule_status_pending));
        assertTrue(host.texts().contains(host.string(R.string.parse_work_facility_type_referral)));
        host.tap("Khám nội tổng quát");
        host.tapInDialog(host.string(R.string.datLich));
        host.waitFor(DatLichSpecialOfflineActivity.class);
        // the doctor search opens by its word, and Back comes back to the booking
        host.tap(host.string(R.string.action_find_doctor));
        host.waitFor(com.sylerix.medihome.ui.doctor.DoctorActivity.class);
        host.tap(host.string(R.string.back));
        host.waitFor(DatLichSpecialOfflineActivity.class);
        host.see("10:00");
        host.tap("10:00");
        // the booking reads the package, whose it is, the specialty, the slots, then Confirm
        Screens.readsTopDown(host.top().getWindow().getDecorView(), "Gói khám sức khỏe tổng quát", "Nguyễn Thị Hoa",
                host.string(R.string.label_specialty), "10:00", host.string(R.string.button_confirm));
        host.tap(host.string(R.string.button_confirm));
        shown((FragmentActivity) host.top(), DatLichThanhCongBottomSheet.class);
        JsonObject visit = clinic.booking.appointmentsOf("0918000004").get(0);
        assertEquals("BS001", visit.getAsJsonObject("doctor").get("doctor_code").getAsString());
        assertEquals("GOI-TQ", visit.getAsJsonArray("appointment_used_services").get(0).getAsJsonObject().get("code").getAsString());
    }

    /** The packages are searched by name, and the clear control's shown word empties the search: all packages list again. */
    @Test
    public void aPackageSearchIsClearedByTheClearControlsWord() {
        Screens.online();
        host.open(SpecialServiceActivity.createPatientRecordIntent(RuntimeEnvironment.getApplication(), recordOf("0918000005")));
        Screens.searchAndClear(host, host.string(R.string.hint_search_package), "tổng quát", "Gói chăm sóc tiểu đường");
    }

    /** The package's detail, opened as a notification opens it, once its referral row shows. */
    private static MySpecialServiceActivity openPackage(String key) {
        MySpecialServiceActivity detail = start(MySpecialServiceActivity.class,
                MySpecialServiceActivity.newDetailIntent(RuntimeEnvironment.getApplication(), key, -1));
        waitFor(() -> texts(content(detail)).contains(detail.getString(R.string.parse_work_facility_type_referral)));
        return detail;
    }

    @Test
    public void aReferralCodeIsAppliedOnceAndAnUnknownOneIsRefused() {
        MySpecialServiceActivity detail = openPackage(boughtAndPaid(recordOf("0918000002")));

        click(PhotoGalleryBinding.bind(content(detail)).descriptionText);
        InputFormBinding sheet = InputFormBinding.bind(shown(detail, ReferralBottomSheet.class).requireView());
        // a typed code clears by a touch on the clear control's word
        sheet.inputField.setText("GT-999");
        Screens.touch(Screens.word(sheet.getRoot(), detail.getString(R.string.button_clear_text)));
        assertEquals("", sheet.inputField.getText().toString());
        sheet.inputField.setText("GT-000");
        click(find(sheet.getRoot(), detail.getString(R.string.app_ok)));
        waitFor(() -> detail.getString(R.string.message_action_unsuccessful).equals(Screens.toast()));

        click(PhotoGalleryBinding.bind(content(detail)).descriptionText);
        sheet = InputFormBinding.bind(shown(detail, ReferralBottomSheet.class).requireView());
        sheet.inputField.setText("BS003");
        click(find(sheet.getRoot(), detail.getString(R.string.app_ok)));
        shown(detail, AlertDialog.class);
        assertEquals("BS003", PhotoGalleryBinding.bind(content(detail)).descriptionText.getText().toString());
        assertEquals("BS003", clinic.packages.boughtBy("0918000002").get(0).get("referral_code").getAsString());

        // with a code, the row opens no sheet
        click(PhotoGalleryBinding.bind(content(detail)).descriptionText);
        assertTrue(detail.getSupportFragmentManager().getFragments().stream().noneMatch(ReferralBottomSheet.class::isInstance));
    }

    /** A package pulled to refresh offline says the internet is needed, and its spinner stops. */
    @Test
    public void aPackagePulledToRefreshOfflineSaysSoAndItsSpinnerStops() {
        MySpecialServiceActivity detail = openPackage(boughtAndPaid(recordOf("0918000006")));
        Screens.offline();
        shown(detail, SelteNixDetailFragment.class).onRefresh();
        waitFor(() -> detail.getString(R.string.parse_need_internet_connection).equals(Screens.toast()));
        assertFalse(Screens.spinning(content(detail)));
    }

    /** The rows of the sessions sheet whose button books a session. */
    private static long bookable(FragmentActivity activity) {
        return texts(shown(activity, MySpecialServiceDetailBottomSheet.class).requireView()).stream()
                .filter(activity.getString(R.string.datLich)::equals).count();
    }

    /** The item of the package, opened as its reminder notification does, once its sessions sheet shows. */
    private static MySpecialServiceActivity openItem(String key, JsonObject item) {
        MySpecialServiceActivity detail = start(MySpecialServiceActivity.class, MySpecialServiceActivity.newDetailIntent(
                RuntimeEnvironment.getApplication(), key, item.get("id").getAsInt()));
        shown(detail, MySpecialServiceDetailBottomSheet.class);
        return detail;
    }

    @Test
    public void bookingASessionInPersonOrOnlineUsesItUp() {
        String key = boughtAndPaid(recordOf("0918000003"));
        JsonArray items = clinic.packages.boughtBy("0918000003").get(0).getAsJsonArray("patient_special_package_details");
        MySpecialServiceActivity detail = openItem(key, items.get(0).getAsJsonObject());
        assertEquals(2, bookable(detail));
        // the sheet reads the item's name and kind, then each session its number, its state, then Book
        Screens.readsTopDown(shown(detail, MySpecialServiceDetailBottomSheet.class).requireView(), "Khám nội tổng quát",
                detail.getString(R.string.service_type_offline), detail.getString(R.string.dotThu, "1"), detail.getString(R.string.chuaThucHien),
                detail.getString(R.string.datLich));

        click(find(shown(detail, MySpecialServiceDetailBottomSheet.class).requireView(), detail.getString(R.string.datLich)));
        DatLichSpecialOfflineActivity inPerson = next(detail, DatLichSpecialOfflineActivity.class);
        MainScreenBinding form = MainScreenBinding.bind(Screens.root(inPerson));
        waitFor(() -> "Nguyễn Văn An".contentEquals(form.labelTwo.getText()));
        click(row(form.secondList, 0));
        click(form.firstButton);
        click(find(shown(inPerson, DatLichThanhCongBottomSheet.class).requireView(), inPerson.getString(R.string.reservation_success)));
        finish(inPerson, detail);
        assertTrue(detail.isFinishing());
        assertEquals("BS001", clinic.booking.appointmentsOf("0918000003").get(0).getAsJsonObject("doctor").get("doctor_code").getAsString());

        detail = openItem(key, items.get(0).getAsJsonObject());
        assertEquals(1, bookable(detail));
        assertTrue(texts(shown(detail, MySpecialServiceDetailBottomSheet.class).requireView()).contains(detail.getString(R.string.xemChiTiet)));

        // an online session is booked with the clinic's online doctor
        detail = openItem(key, items.get(1).getAsJsonObject());
        click(find(shown(detail, MySpecialServiceDetailBottomSheet.class).requireView(), detail.getString(R.string.datLich)));
        DatLichSpecialOnlineActivity online = next(detail, DatLichSpecialOnlineActivity.class);
        ToolbarListBinding onlineForm = ToolbarListBinding.bind(Screens.root(online));
        // 08:00 is taken by the in-person visit of the record that day
        click(row(onlineForm.recyclerView, 1));
        Screens.readsTopDown(Screens.root(online), "Gói khám sức khỏe tổng quát", "Nguyễn Thị Hoa", "08:00", online.getString(R.string.button_confirm));
        click(onlineForm.button);
        click(find(shown(online, DatLichThanhCongBottomSheet.class).requireView(), online.getString(R.string.reservation_success)));
        finish(online, detail);
        JsonObject appointment = clinic.booking.appointmentsOf("0918000003").get(1);
        assertEquals("2_MH_DOCTOR_ONLINE", appointment.getAsJsonObject("doctor").get("doctor_code").getAsString());
        assertEquals("ONLINE", appointment.get("appointment_type").getAsString());
        assertEquals(0, bookable(openItem(key, items.get(1).getAsJsonObject())));
    }
}

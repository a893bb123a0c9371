/*
 * Tests paying for clinic orders against the shared clinic server and its payment gateway: the
 * unpaid list, paying through a channel's web page, the result fed back from that page, the
 * payment history with its date filter, and bank-transfer details. Some tests drive the app
 * through AppHost by tapping visible words from Home; others start PaymentActivity directly and
 * step through its fragments, following the gateway's redirects with browse(). The gateway page's
 * result extra, 1 after an approved payment and 2 while unpaid, decides whether the result
 * fragment or an alert shows. Orders are created and approved on the server, so the app only ever
 * sees an order's state when it loads it.
 */
package com.sylerix.medihome.ui.payment;

import static com.sylerix.medihome.ui.Screens.content;
import static com.sylerix.medihome.ui.Screens.finish;
import static com.sylerix.medihome.ui.Screens.next;
import static com.sylerix.medihome.ui.Screens.root;
import static com.sylerix.medihome.ui.Screens.row;
import static com.sylerix.medihome.ui.Screens.shown;
import static com.sylerix.medihome.ui.Screens.start;
import static com.sylerix.medihome.ui.Screens.texts;
import static com.sylerix.medihome.ui.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import app.binding.ButtonPanelBinding;
import app.binding.DateRangeBinding;
import app.binding.PageDetailBinding;
import app.binding.RefreshListBinding6;
import app.binding.ToolbarGridBinding;
import app.binding.WebPageBinding;
import app.chronic.BankChannel;
import app.payment.PaymentResultFragment;
import app.prefs.AppPreferences;

import clinic.ClinicServer;

import com.sylerix.medihome.AppHost;
import com.sylerix.medihome.R;
import com.sylerix.medihome.component.bottomsheet.PaymentHistoryFilterBottomSheet;
import com.sylerix.medihome.component.dialog.AlertDialog;
import com.sylerix.medihome.ui.ResultOpenPaymentActivity;
import com.sylerix.medihome.ui.Screens;
import com.sylerix.medihome.ui.home.MainActivity;
import com.sylerix.medihome.ui.payment.order.OrderActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import payment.PaymentMethodFragment;
import unnamed.StoreProvider;

/**
 * Payment: the unpaid orders, paying one through a channel's gateway, the history with its date
 * filter and an order's detail, against the stand-in clinic API and gateway.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    /**
     * One day in milliseconds, 24 × 60 × 60 × 1000 = 86,400,000, used to date orders and filter
     * bounds back from now.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    /**
     * Reassigned before each test from the shared instance; orders, bookings, records and settings
     * are seeded through it.
     */
    private ClinicServer server;
    private final AppHost host = new AppHost();

    @Before
    public void startServer() throws Exception {
        server = ClinicServer.shared();
        // Runs after the server is fetched, so each test starts logged out with empty app storage.
        Screens.freshInstall();
    }

    @After
    public void tearDown() {
        // Closes the screens opened through the host so they don't carry into the next test.
        host.close();
    }

    private static PaymentActivity openUnpaid() {
        return start(PaymentActivity.class, PaymentActivity.createUnpaidIntent(RuntimeEnvironment.getApplication()));
    }

    private static View waitForRow(FragmentActivity activity, String text) {
        // The list fills after a load, so the row is polled for before it is returned.
        waitFor(() -> row(content(activity), text) != null);
        return row(content(activity), text);
    }

    private static void click(View view) {
        view.performClick();
        // Idling the main looper runs the work the click posted, such as fragment swaps, before
        // the next step looks for views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** On the order's screen: picks the channel in the picker and asks for its payment. */
    private static void pay(PaymentActivity activity, int channel) {
        // The layout under the order opens the channel picker, whose options are found by view id.
        click(PageDetailBinding.bind(content(activity)).listLayout);
        click(content(activity).findViewById(channel));
        // Pay starts the gateway page; callers take it with next() as an OrderActivity.
        click(Screens.find(content(activity), activity.getString(R.string.button_pay)));
    }

    /** The unpaid orders of the lookup hub (Home's "Lookup"), as the user sees them. */
    private void openUnpaidFromTheHub() {
        Screens.online();
        host.open(MainActivity.newIntent(RuntimeEnvironment.getApplication()));
        // The unpaid orders are reached from Home's lookup entry, then its unpaid tab.
        host.tap(host.string(R.string.title_lookup));
        host.tap(host.string(R.string.account_payment_status_unpaid));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void anOrderLeftAtTheGatewayStaysUnpaidAndShowsPaidInHistoryAndDetailOnceApproved() {
        Screens.logIn(server, "0917100001");
        // Keeps the order key so the payment can be approved on the server later.
        String key = server.orders.createOrder("0917100001", "Khám tổng quát", 300000, System.currentTimeMillis());

        openUnpaidFromTheHub();
        host.waitForText("Khám tổng quát");
        // 300000 shows as "300.000đ", with a dot grouping the thousands, beside the unpaid status.
        assertTrue(host.texts().containsAll(Arrays.asList("300.000đ", host.string(R.string.label_status_order_unpaid))));
        host.tap("Khám tổng quát");
        host.tap(host.string(R.string.error_choose_payment_method));
        host.tap(host.string(R.string.payment_channel_vnpay));
        host.tap(host.string(R.string.button_pay));
        // the gateway's screen backs out unpaid: Home opens the unpaid orders again
        host.waitForText(host.string(R.string.label_status_order_unpaid));

        // The approval happens on the server only; the app sees it when the history loads.
        server.orders.approvePayment(key);
        host.tap(host.string(R.string.action_payment_history));
        host.tap(host.string(R.string.label_status_order_received));
        // The received tab lists the order and its detail reads success.
        host.waitForText(host.string(R.string.success));
    }

    /** An online visit booked as a person would: paid from its detail, it reads paid there. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void anOnlineVisitPaidFromItsDetailReadsPaid() throws Exception {
        // The visit is booked 60 days ahead at 15:30, so it is still upcoming and payable.
        String visit = openAnUnpaidOnlineVisit("0917100004", "Đỗ Văn Hải", "1979-02-11", LocalDate.now().plusDays(60).atTime(15, 30));
        host.tap(host.string(R.string.button_pay));
        host.waitFor(PaymentActivity.class);
        // The appointment's order is looked up by the visit key and approved before the channel is
        // chosen, so the gateway reports success when browse() follows it.
        server.orders.approvePayment(new StoreProvider().getApiHelper().getOrderByRefCode(visit, "APPT").blockingGet().getOrderKey());
        host.tap(host.string(R.string.error_choose_payment_method));
        host.tap(host.string(R.string.payment_channel_visa));
        host.tap(host.string(R.string.button_pay));
        browse(host.waitFor(OrderActivity.class));
        // The success title is the result screen fed by the gateway page's answer.
        host.waitForText(host.string(R.string.title_payment_success));
        host.tap(host.string(R.string.payment_result_button));
        // The result button goes back to Home, where the visit's detail is reopened by the
        // doctor's name.
        host.waitFor(MainActivity.class);
        host.tap("Trần Thị Bình");
        host.waitForText(host.string(R.string.appointment_offline_payment));
        // The online-payment prompt is gone once the visit is paid.
        assertFalse(host.shows(host.string(R.string.appointment_online_payment)));
    }

    /** An unpaid online visit's detail offers the bank transfer, which shows the site's account. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void anUnpaidOnlineVisitOffersTheBankTransferFromItsDetail() throws Exception {
        openAnUnpaidOnlineVisit("0917100005", "Vũ Thị Mai", "1985-07-14", LocalDate.now().plusDays(62).atTime(16, 0));
        // The bank-transfer option is visible on the unpaid visit's detail before it is tapped.
        host.see(host.string(R.string.payment_bank_transfer));
        host.tap(host.string(R.string.payment_bank_transfer));
        // Waits for the dialog that shows the site's account number.
        host.dialog("19001015");
    }

    /** Logs in, books an online visit with BS002 (Trần Thị Bình) and opens its detail, unpaid; returns the visit's key. */
    private String openAnUnpaidOnlineVisit(String phone, String patient, String birthDate, LocalDateTime start) throws Exception {
        Screens.logIn(server, phone);
        int record = server.records.addRecord(phone, patient, birthDate).get("id").getAsInt();
        // The local start time is turned into epoch milliseconds in the device's zone, the form
        // the booking seed takes.
        long startMillis = start.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        String visit = server.booking.addAppointment(phone, record, "BS002", startMillis, 4).get("key").getAsString();
        Screens.online();
        host.open(MainActivity.newIntent(RuntimeEnvironment.getApplication()));
        // The records tab lists the booked visit by its doctor, whose name opens the detail.
        host.waitFor(MainActivity.class).findViewById(R.id.tab_record).performClick();
        host.tap("Trần Thị Bình");
        // The online-payment prompt marks the detail as loaded and unpaid.
        host.waitForText(host.string(R.string.appointment_online_payment));
        return visit;
    }

    @Test
    public void returnFromThePaymentSchemeOpensTheUnpaidList() {
        // Started with no intent, the return activity only forwards and finishes at once.
        ResultOpenPaymentActivity trampoline = start(ResultOpenPaymentActivity.class, null);
        assertTrue(trampoline.isFinishing());
        // MainActivity is started with the intent the return activity sent.
        MainActivity main = start(MainActivity.class, shadowOf(trampoline).getNextStartedActivity());
        // Home in turn starts the payment screen with the unpaid type, so returning from the
        // gateway lands on the unpaid list.
        assertEquals("TYPE_PAYMENT_UNPAID", shadowOf(main).getNextStartedActivity().getStringExtra("KEY_TYPE"));
    }

    /** The browser in the payment page: follows the gateway's redirects and reports the page finished. */
    public static void browse(OrderActivity page) throws Exception {
        WebView webView = WebPageBinding.bind(root(page)).webView;
        // A real HTTP request is made to the page the WebView was told to load.
        HttpURLConnection connection = (HttpURLConnection) new URL(shadowOf(webView).getLastLoadedUrl()).openConnection();
        // Reading the stream makes HttpURLConnection follow the gateway's redirects; getURL() then
        // holds the final address.
        connection.getInputStream().close();
        // The page's client is told the final address finished loading, which is where the app
        // reads the payment result.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, connection.getURL().toString());
    }

    @Test
    public void thePaymentPageAnswersUnpaidUntilTheOrderIsApproved() throws Exception {
        Screens.logIn(server, "0917100002");
        String key = server.orders.createOrder("0917100002", "Xét nghiệm máu", 150000, System.currentTimeMillis());

        PaymentActivity activity = openUnpaid();
        click(waitForRow(activity, "Xét nghiệm máu"));
        // The same channel id is used in every test of this file.
        pay(activity, R.id.fifth_container);
        OrderActivity page = next(activity, OrderActivity.class);
        browse(page);
        // The result extra defaults to 0 when absent; 2 is the unpaid answer since the order is
        // not yet approved.
        assertEquals(2, shadowOf(page).getResultIntent().getIntExtra("KEY_PAYMENT_RESULT", 0));
        // Finishing the page hands its result back to the payment screen, which shows an alert
        // rather than the result fragment.
        finish(page, activity);
        shown(activity, AlertDialog.class);
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().noneMatch(PaymentResultFragment.class::isInstance));

        // With the order approved, a second payment from the order's own detail gets the paid
        // answer.
        server.orders.approvePayment(key);
        PaymentActivity detail = start(PaymentActivity.class, PaymentActivity.createDetailIntent(
                activity, new StoreProvider().getApiHelper().getOrder(key, null).blockingGet(), true));
        pay(detail, R.id.fifth_container);
        page = next(detail, OrderActivity.class);
        browse(page);
        // 1 is the paid answer, and the detail then shows the result fragment.
        assertEquals(1, shadowOf(page).getResultIntent().getIntExtra("KEY_PAYMENT_RESULT", 0));
        finish(page, detail);
        shown(detail, PaymentResultFragment.class);
    }

    @Test
    public void aPaymentPageThatFailsToLoadSaysThePaymentFailed() {
        Screens.logIn(server, "0917100005");
        server.orders.createOrder("0917100005", "Siêu âm bụng", 250000, System.currentTimeMillis());
        PaymentActivity activity = openUnpaid();
        click(waitForRow(activity, "Siêu âm bụng"));
        pay(activity, R.id.fifth_container);
        OrderActivity page = next(activity, OrderActivity.class);
        WebView webView = WebPageBinding.bind(root(page)).webView;
        Uri url = Uri.parse(shadowOf(webView).getLastLoadedUrl());
        // Reports a load failure on the main frame for the page's own URL; only the client's
        // callback runs, no request is made.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, new WebResourceRequest() {
            public Uri getUrl() { return url; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        }, new WebResourceError() {
            public int getErrorCode() { return -2; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        });
        finish(page, activity);
        // A failed page load ends in the same alert as an unpaid answer.
        shown(activity, AlertDialog.class);
    }

    @Test
    public void theDateFilterNarrowsTheHistory() {
        Screens.logIn(server, "0917100003");
        long now = System.currentTimeMillis();
        // Today's order is paid, so it shows in the history and not in the unpaid list.
        server.orders.approvePayment(server.orders.createOrder("0917100003", "Khám hôm nay", 200000, now));
        // An order dated 40 days back is paid too, but falls outside the history's default range.
        server.orders.approvePayment(server.orders.createOrder("0917100003", "Khám tháng trước", 100000, now - 40 * DAY));

        PaymentActivity activity = openUnpaid();
        // With both orders paid, the unpaid list shows its empty message.
        waitFor(() -> texts(content(activity)).contains(activity.getString(R.string.title_no_payment)));
        click(Screens.find(content(activity), activity.getString(R.string.action_payment_history)));
        waitForRow(activity, "Khám hôm nay");
        // The default history shows today's order and leaves out the 40-day-old one.
        assertNull(row(content(activity), "Khám tháng trước"));

        click(Screens.find(content(activity), activity.getString(R.string.action_filter)));
        DateRangeBinding range = DateRangeBinding.bind(shown(activity, PaymentHistoryFilterBottomSheet.class).requireView());
        assertTrue(texts(range.getRoot()).containsAll(Arrays.asList(activity.getString(R.string.filter_from_date), activity.getString(R.string.filter_to_date))));
        SimpleDateFormat shown = new SimpleDateFormat("dd/MM/yyyy");
        // The field named endDate gets the earlier bound, 45 days back, and startDate the later,
        // 35 days back, so the range holds the order from 40 days ago and not today's.
        range.endDate.setText(shown.format(new Date(now - 45 * DAY)));
        range.startDate.setText(shown.format(new Date(now - 35 * DAY)));
        click(range.actionButton);
        waitForRow(activity, "Khám tháng trước");
        assertNull(row(content(activity), "Khám hôm nay"));
        // The list title reads the two bounds in field order, endDate then startDate.
        assertEquals(range.endDate.getText() + " - " + range.startDate.getText(),
                RefreshListBinding6.bind(content(activity)).titleText.getText().toString());

        // The title bar's button drops the filter, and the default history returns.
        click(RefreshListBinding6.bind(content(activity)).button);
        waitForRow(activity, "Khám hôm nay");
        assertNull(row(content(activity), "Khám tháng trước"));
    }

    @Test
    public void bankTransferShowsTheBankDetailsOfTheCommonSettings() {
        server.home.setCommonSetting("BANK_NUMBER", "9988776655");
        // The common settings are fetched through the app's API and saved, so getBankInfo below
        // reads the seeded account number.
        AppPreferences.getInstance().saveCommonSettings(new StoreProvider().getApiHelper().getNewsList().blockingGet());
        // A null intent leaves the screen free to hold the method fragment placed below.
        PaymentActivity activity = start(PaymentActivity.class, null);
        // A one-element array lets the listener lambda hand the result back to the test.
        Bundle[] chosen = new Bundle[1];
        // The listener is set before the fragment is shown, so the result posted on the sheet's
        // button is not missed.
        activity.getSupportFragmentManager().setFragmentResultListener("REQUEST_KEY_PAYMENT_SELECT_PAYMENT_METHOD_SUCCESS",
                activity, (key, result) -> chosen[0] = result);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.content,
                PaymentMethodFragment.newInstance(true, AppPreferences.getInstance().getBankInfo(), false)).commitNow();

        click(ToolbarGridBinding.bind(content(activity)).secondContainer);
        ButtonPanelBinding sheet = ButtonPanelBinding.bind(shown(activity, com.sylerix.medihome.component.bottomsheet.banktrasferinfo.BankTransferInfoBottomSheet.class).requireView());
        assertEquals("MediHome Bank", sheet.labelFirst.getText().toString());
        assertEquals("9988776655", sheet.labelSecond.getText().toString());
        assertEquals("MEDIHOME CLINIC", sheet.labelThird.getText().toString());
        // On screen the holder's name comes above the account number, although the bindings label
        // them in the opposite order.
        Screens.readsTopDown(sheet.getRoot(), "MediHome Bank", "MEDIHOME CLINIC", "9988776655", sheet.button.getText().toString());
        click(sheet.button);
        // The button posts the bank-transfer channel and the account number to the listener.
        assertEquals(BankChannel.BANK_TRANSFER, chosen[0].getSerializable("KEY_PAYMENT_METHOD"));
        assertEquals("9988776655", chosen[0].getString("KEY_BANK_NUMBER"));
    }
}

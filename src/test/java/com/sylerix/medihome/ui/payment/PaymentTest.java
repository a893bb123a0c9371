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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import app.binding.ButtonPanelBinding;
import app.binding.DateRangeBinding;
import app.binding.PageDetailBinding;
import app.binding.RefreshListBinding6;
import app.binding.ShimmerDetailBinding;
import app.binding.SwipeListBinding;
import app.binding.ToolbarGridBinding;
import app.binding.WebPageBinding;
import app.chronic.BankChannel;
import app.payment.PaymentResultFragment;
import app.prefs.AppPreferences;

import clinic.ClinicServer;

import com.brarador.authentication.VNP_AuthenticationActivity;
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
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import payment.PaymentMethodFragment;
import unnamed.StoreProvider;

/**
 * Payment: the unpaid orders, paying one through a channel's gateway, the history with its date
 * filter and an order's detail, against the stand-in clinic API and gateway.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    private static final long DAY = 24 * 60 * 60 * 1000L;
    private ClinicServer server;

    @Before
    public void startServer() throws Exception {
        server = ClinicServer.shared();
        Screens.freshInstall();
    }

    private static PaymentActivity openUnpaid() {
        return start(PaymentActivity.class, PaymentActivity.createUnpaidIntent(RuntimeEnvironment.getApplication()));
    }

    private static View waitForRow(FragmentActivity activity, String text) {
        waitFor(() -> row(content(activity), text) != null);
        return row(content(activity), text);
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** On the order's screen: picks the channel in the picker and asks for its payment. */
    private static void pay(PaymentActivity activity, int channel) {
        click(PageDetailBinding.bind(content(activity)).listLayout);
        click(content(activity).findViewById(channel));
        click(PageDetailBinding.bind(content(activity)).actionButton);
    }

    @Test
    public void anOrderLeftAtTheGatewayStaysUnpaidAndShowsPaidInHistoryAndDetailOnceApproved() {
        Screens.logIn(server, "0917100001");
        String key = server.orders.createOrder("0917100001", "Khám tổng quát", 300000, System.currentTimeMillis());

        PaymentActivity unpaid = openUnpaid();
        View order = waitForRow(unpaid, "Khám tổng quát");
        assertTrue(texts(order).contains(unpaid.getString(R.string.label_status_order_unpaid)));
        click(order);
        pay(unpaid, R.id.third_container);
        next(unpaid, VNP_AuthenticationActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(unpaid.isFinishing());
        assertEquals("KEY_SCREEN_PAYMENT", shadowOf(unpaid).getResultIntent().getStringExtra("KEY_OPEN_SCREEN"));

        PaymentActivity again = openUnpaid();
        assertTrue(texts(waitForRow(again, "Khám tổng quát")).contains(again.getString(R.string.label_status_order_unpaid)));

        server.orders.approvePayment(key);
        click(SwipeListBinding.bind(content(again)).toolbar.getIconRight());
        View paid = waitForRow(again, "Khám tổng quát");
        assertTrue(texts(paid).contains(again.getString(R.string.label_status_order_received)));
        click(paid);
        waitFor(() -> ShimmerDetailBinding.bind(content(again)).totalText.getText().length() > 0);
        assertEquals(again.getString(R.string.success), ShimmerDetailBinding.bind(content(again)).totalText.getText().toString());
    }

    @Test
    public void returnFromThePaymentSchemeOpensTheUnpaidList() {
        ResultOpenPaymentActivity trampoline = start(ResultOpenPaymentActivity.class, null);
        assertTrue(trampoline.isFinishing());
        MainActivity main = start(MainActivity.class, shadowOf(trampoline).getNextStartedActivity());
        assertEquals("TYPE_PAYMENT_UNPAID", shadowOf(main).getNextStartedActivity().getStringExtra("KEY_TYPE"));
    }

    /** The browser in the payment page: follows the gateway's redirects and reports the page finished. */
    private static void browse(OrderActivity page) throws Exception {
        WebView webView = WebPageBinding.bind(root(page)).webView;
        HttpURLConnection connection = (HttpURLConnection) new URL(shadowOf(webView).getLastLoadedUrl()).openConnection();
        connection.getInputStream().close();
        shadowOf(webView).getWebViewClient().onPageFinished(webView, connection.getURL().toString());
    }

    @Test
    public void thePaymentPageAnswersUnpaidUntilTheOrderIsApproved() throws Exception {
        Screens.logIn(server, "0917100002");
        String key = server.orders.createOrder("0917100002", "Xét nghiệm máu", 150000, System.currentTimeMillis());

        PaymentActivity activity = openUnpaid();
        click(waitForRow(activity, "Xét nghiệm máu"));
        pay(activity, R.id.fifth_container);
        OrderActivity page = next(activity, OrderActivity.class);
        browse(page);
        assertEquals(2, shadowOf(page).getResultIntent().getIntExtra("KEY_PAYMENT_RESULT", 0));
        finish(page, activity);
        shown(activity, AlertDialog.class);
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().noneMatch(PaymentResultFragment.class::isInstance));

        server.orders.approvePayment(key);
        PaymentActivity detail = start(PaymentActivity.class, PaymentActivity.createDetailIntent(
                activity, new StoreProvider().getApiHelper().getOrder(key, null).blockingGet(), true));
        pay(detail, R.id.fifth_container);
        page = next(detail, OrderActivity.class);
        browse(page);
        assertEquals(1, shadowOf(page).getResultIntent().getIntExtra("KEY_PAYMENT_RESULT", 0));
        finish(page, detail);
        shown(detail, PaymentResultFragment.class);
    }

    @Test
    public void theDateFilterNarrowsTheHistory() {
        Screens.logIn(server, "0917100003");
        long now = System.currentTimeMillis();
        server.orders.approvePayment(server.orders.createOrder("0917100003", "Khám hôm nay", 200000, now));
        server.orders.approvePayment(server.orders.createOrder("0917100003", "Khám tháng trước", 100000, now - 40 * DAY));

        PaymentActivity activity = openUnpaid();
        waitFor(() -> texts(content(activity)).contains(activity.getString(R.string.title_no_payment)));
        click(SwipeListBinding.bind(content(activity)).toolbar.getIconRight());
        waitForRow(activity, "Khám hôm nay");
        assertNull(row(content(activity), "Khám tháng trước"));

        click(RefreshListBinding6.bind(content(activity)).toolbar.getIconRight());
        DateRangeBinding range = DateRangeBinding.bind(shown(activity, PaymentHistoryFilterBottomSheet.class).requireView());
        SimpleDateFormat shown = new SimpleDateFormat("dd/MM/yyyy");
        range.endDate.setText(shown.format(new Date(now - 45 * DAY)));
        range.startDate.setText(shown.format(new Date(now - 35 * DAY)));
        click(range.actionButton);
        waitForRow(activity, "Khám tháng trước");
        assertNull(row(content(activity), "Khám hôm nay"));
        assertEquals(range.endDate.getText() + " - " + range.startDate.getText(),
                RefreshListBinding6.bind(content(activity)).titleText.getText().toString());

        click(RefreshListBinding6.bind(content(activity)).button);
        waitForRow(activity, "Khám hôm nay");
        assertNull(row(content(activity), "Khám tháng trước"));
    }

    @Test
    public void bankTransferShowsTheBankDetailsOfTheCommonSettings() {
        server.home.setCommonSetting("BANK_NUMBER", "9988776655");
        AppPreferences.getInstance().saveCommonSettings(new StoreProvider().getApiHelper().getNewsList().blockingGet());
        PaymentActivity activity = start(PaymentActivity.class, null);
        Bundle[] chosen = new Bundle[1];
        activity.getSupportFragmentManager().setFragmentResultListener("REQUEST_KEY_PAYMENT_SELECT_PAYMENT_METHOD_SUCCESS",
                activity, (key, result) -> chosen[0] = result);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.content,
                PaymentMethodFragment.newInstance(true, AppPreferences.getInstance().getBankInfo(), false)).commitNow();

        click(ToolbarGridBinding.bind(content(activity)).secondContainer);
        ButtonPanelBinding sheet = ButtonPanelBinding.bind(shown(activity, com.sylerix.medihome.component.bottomsheet.banktrasferinfo.BankTransferInfoBottomSheet.class).requireView());
        assertEquals("MediHome Bank", sheet.labelFirst.getText().toString());
        assertEquals("9988776655", sheet.labelSecond.getText().toString());
        assertEquals("MEDIHOME CLINIC", sheet.labelThird.getText().toString());
        click(sheet.button);
        assertEquals(BankChannel.BANK_TRANSFER, chosen[0].getSerializable("KEY_PAYMENT_METHOD"));
        assertEquals("9988776655", chosen[0].getString("KEY_BANK_NUMBER"));
    }
}

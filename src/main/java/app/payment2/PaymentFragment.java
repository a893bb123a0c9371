/*
 * Shows one order's customer details, amounts and payment channel, lets the user pick a channel,
 * then starts payment for it. Arguments from newInstance are read in onCreateView and the order
 * they carry is drawn at once; loadOrder then fetches a server copy that showOrder redraws. The
 * action button asks the presenter for a payment URL, and showPaymentUrl routes it either to
 * VNP_AuthenticationActivity, whose listener handles the outcome, or to OrderActivity, whose
 * outcome returns through onActivityResult. Success posts a fragment result and swaps in
 * PaymentResultFragment; other outcomes set the activity result and finish the activity. A channel
 * chosen in PaymentMethodFragment arrives through the fragment result listener registered in
 * onCreate.
 */
package app.payment2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentResultListener;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.dialog.AlertDialog;
import com.sylerix.medihome.component.listener.OnDialogSingleButtonClickListener;
import com.sylerix.medihome.data.model.Order;
import com.sylerix.medihome.data.model.singleton.AppSingleton;
import com.sylerix.medihome.ui.payment.order.OrderActivity;
import com.brarador.authentication.VNP_AuthenticationActivity;

import app.chronic.BankChannel;
import callback.VnpayActionListener;
import unnamed.AppLogger;
import unnamed.DateFormatter;
import app.binding.PageDetailBinding;
import payment.PaymentMethodFragment;
import app.payment.PaymentResultFragment;
import app.util.AppUtils;
import app.util.CacheUtils;

public class PaymentFragment extends BaseFragment implements PaymentView {

    /**
     * Inflated only once in onCreateView and kept after onDestroyView, so a recreated view reuses
     * the same layout and its listeners.
     */
    private PageDetailBinding binding;


    /**
     * Starts as the order from the arguments and is replaced by the server copy in showOrder; its
     * key drives both presenter calls.
     */
    private Order order;

    /**
     * Not read here; it is passed unchanged to PaymentResultFragment.
     */
    private boolean singleButton;

    /**
     * Screen key sent back as KEY_OPEN_SCREEN when an OrderActivity payment ends without success;
     * null falls back to KEY_SCREEN_APPOINTMENT.
     */
    private String returnScreen;

    /**
     * Set from the order's bank code in initData or from the method picker's result. It must be
     * non-null before a payment URL is requested.
     */
    private BankChannel paymentMethod;

    /**
     * Created and attached in onCreate and detached in onDestroy, so it spans any number of views.
     */
    private PaymentPresenter<PaymentView> presenter;

    /**
     * Refreshes the order from the server. Without a connection it only calls toastError, and the
     * order from the arguments stays on screen.
     */
    private void getData() {
        if (!isNetworkConnected()) {
            toastError(2131887040);
            return;
        }

        this.presenter.loadOrder(order.getOrderKey());
    }

    /**
     * Stores the three values under the keys that receive reads back. The order travels as a
     * Serializable.
     */
    public static PaymentFragment newInstance(Order order, boolean singleButton, String returnScreen) {
        Bundle args = new Bundle();
        args.putSerializable("KEY_ORDER", order);
        args.putBoolean("KEY_SINGLE_BUTTON", singleButton);
        args.putString("KEY_RETURN_SCREEN", returnScreen);
        PaymentFragment fragment = new PaymentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Copies the current order into the text views. Amounts get a đ suffix: if
     * formatVietnameseNumber returns 150.000, the label reads 150.000đ. The total is shown in two
     * views.
     */
    private void initData() {
        this.binding.tagText.setText(AppUtils.nullToEmpty(this.order.getDescription()));
        this.binding.dateText.setText(AppUtils.nullToEmpty(this.order.getCustomerName()));
        this.binding.ratingText.setText(AppUtils.nullToEmpty(this.order.getCustomerPhone()));
        this.binding.titleText.setText(AppUtils.nullToEmpty(this.order.getCustomerAddress()));
        this.binding.priceText.setText(AppUtils.nullToEmpty(this.order.getCustomerEmail()));
        // The pattern puts hour and minute first, then the weekday, then day/month/year.
        this.binding.countText.setText(DateFormatter.format("HH:mm - E, dd/MM/yyyy", this.order.getOrderTime()));
        String paymentMethodText = String.format("%sđ", AppUtils.formatVietnameseNumber(this.order.getTotalAmounts()));
        this.binding.descriptionText.setText(paymentMethodText);
        this.binding.noteText.setText(paymentMethodText);
        this.binding.detailText.setText(String.format("%sđ", AppUtils.formatVietnameseNumber(this.order.getRealAmounts())));
        this.binding.subtitleText.setText(String.format("%sđ", AppUtils.formatVietnameseNumber(this.order.getDiscountAmounts())));

        // The channel is replaced only when the order carries a bank code, so a channel the user
        // picked survives a refresh that returns an order without one.
        String bankCode = this.order.getBankCode();
        if (!TextUtils.isEmpty(bankCode)) {
            this.paymentMethod = BankChannel.findByBankCode(bankCode);
            showPaymentMethod(this.paymentMethod);
        }
    }

    /**
     * Passes every display value and the chosen channel to PaymentResultFragment, which replaces
     * this fragment in R.id.content.
     */
    private void openPaymentDetail() {
        String orderFullName = this.order.getCustomerName();
        String customerPhone = this.order.getCustomerPhone();
        String customerAddress = this.order.getCustomerAddress();
        String customerEmail = this.order.getCustomerEmail();
        PaymentResultFragment fragment = PaymentResultFragment.newInstance(
                singleButton,
                orderFullName,
                customerPhone,
                customerEmail,
                customerAddress,
                this.order.getDescription(),
                this.order.getRealAmounts(),
                this.order.getDiscountAmounts(),
                this.order.getTotalAmounts(),
                this.paymentMethod,
                returnScreen
        );
        // orderType may be null, so it is checked first; only PACKAGE orders switch the result
        // screen to its alternate label.
        if (this.order.getOrderType() != null && this.order.getOrderType().equals("PACKAGE")) {
            fragment.setUseAltLabel(true);
        }
        replace(getParentFragmentManager(), R.id.content, fragment);
    }

    /**
     * Posts an empty bundle under the success request key on the parent fragment manager, so
     * listeners react to the key alone. It runs before leaving this screen on the SDK success
     * action and on both outcome codes OrderActivity can report.
     */
    private void sendPaymentResult() {
        Bundle bundle = new Bundle();
        getParentFragmentManager().setFragmentResult("REQUEST_KEY_PAYMENT_HISTORY_DETAIL_PAYMENT_SUCCESS", bundle);
    }

    /**
     * Sets the channel label and icon. Null, or a channel without a case here, leaves both views
     * as they were.
     */
    private void showPaymentMethod(BankChannel bankChannel) {
        if (bankChannel != null) {
            switch (bankChannel) {
                case ATM:
                    this.binding.statusText.setText(2131886154);
                    this.binding.iconImage.setImageResource(2131231143);
                    break;
                case VISA:
                    this.binding.statusText.setText(getString(2131886624));
                    this.binding.iconImage.setImageResource(2131231486);
                    break;
                case VNPAY:
                    this.binding.statusText.setText(getString(2131887107));
                    this.binding.iconImage.setImageResource(2131231487);
                    break;
                case VNPTPAY:
                    this.binding.statusText.setText(getString(2131887108));
                    this.binding.iconImage.setImageResource(2131231488);
                    break;
            }
        }
    }

    /**
     * The list row opens the method picker, whose choice comes back through the listener
     * registered in onCreate; the action button starts payment.
     */
    private void listener() {
        this.binding.listLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaymentMethodFragment fragment = PaymentMethodFragment.newInstance(false, null, false);
                replace(getParentFragmentManager(), R.id.content, fragment);
            }
        });

        this.binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: with no order the screen closes, with no channel or no
                // network an error is shown, and only when all pass is a URL requested.
                if (order == null) {
                    onBackPressed();
                    return;
                }
                if (paymentMethod == null) {
                    toastError(2131886999);
                    return;
                }

                if (!isNetworkConnected()) {
                    toastError(2131887040);
                    return;
                }
                // The URL arrives in showPaymentUrl. A missing URL or one that is not http(s) goes
                // to handleError instead.
                presenter.requestPaymentUrl(order.getOrderKey(), paymentMethod.getBankCode());
            }
        });
    }


    /**
     * Reads back what newInstance stored. Without arguments the fields keep their defaults: a null
     * order, false and a null return screen.
     */
    private void receive() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.order = CacheUtils.getSerializableExtra(arguments, "KEY_ORDER", Order.class);
            this.singleButton = arguments.getBoolean("KEY_SINGLE_BUTTON");
            this.returnScreen = arguments.getString("KEY_RETURN_SCREEN");
        }
    }

    @Override
    public void showPaymentUrl(String url) {
        // VNPAY and ATM go through the VNPay SDK; other channels open the payment page in OrderActivity
        if (this.paymentMethod.equals(BankChannel.VNPAY) || this.paymentMethod.equals(BankChannel.ATM)) {
            // The merchant code comes from the URL's vnp_TmnCode query parameter and is sent as an
            // empty string when absent.
            Uri uri = Uri.parse(url);
            String tmnCode = uri.getQueryParameter("vnp_TmnCode");
            Intent intent = new Intent(getBaseContext(), VNP_AuthenticationActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("tmn_code", AppUtils.nullToEmpty(tmnCode));
            intent.putExtra("scheme", "openpaymentanviet");
            intent.putExtra("is_sandbox", true);
            // The listener given to r1 is set up before the activity starts. Its actions, not the
            // activity result, decide what happens next.
            VNP_AuthenticationActivity.r1(new VnpayActionListener() {
                @Override
                public void onAction(String action) {
                    AppLogger.log("action: " + action);
                    switch (action) {
                        // All three back actions end the same way: the appointment tab is flagged
                        // for reload and the activity finishes with KEY_SCREEN_PAYMENT. Unlike the
                        // OrderActivity path, returnScreen is not consulted.
                        case "AppBackAction":
                        case "WebBackAction":
                        case "FaildBackAction":
                            AppSingleton.getInstance().setRequiredReloadAppointmentTab(true);
                            Intent resultIntent = new Intent();
                            resultIntent.putExtra("KEY_OPEN_SCREEN", "KEY_SCREEN_PAYMENT");
                            getBaseActivity().setResult(Activity.RESULT_OK, resultIntent);
                            getBaseActivity().finish();
                            break;
                        // On success the app stays open: the success key is posted and the result
                        // details replace this screen.
                        case "SuccessBackAction":
                            sendPaymentResult();
                            openPaymentDetail();
                            break;
                    }
                }
            });
            // onActivityResult only logs request code 55556.
            startActivityForResult(intent, 55556);
        } else {
            // OrderActivity reports back under 55555 with a KEY_PAYMENT_RESULT code.
            Intent intent = OrderActivity.createIntent(getBaseContext(), url, true);
            startActivityForResult(intent, 55555);
        }
    }

    /**
     * Hides the footer and redraws from the server's copy. Nothing here shows the footer again.
     */
    @Override
    public void showOrder(Order order) {
        this.binding.footerLayout.setVisibility(View.GONE);
        this.order = order;
        initData();
    }

    /**
     * Stops the shimmer placeholder and reveals the body, reversing showLoading whatever the
     * action value is.
     */
    @Override
    public void hideLoading(int action) {
        this.binding.shimmerLayout.stopShimmer();
        this.binding.shimmerLayout.setVisibility(View.GONE);
        this.binding.bodyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Only OrderActivity's result (55555) changes the screen; the SDK's result code is just
     * logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 55555) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // A code of 1 opens the result screen and 2 shows a blocking alert. Any other
                // value, including the default 0 when the extra is missing, does nothing.
                int paymentResult = data.getIntExtra("KEY_PAYMENT_RESULT", 0);
                if (paymentResult == 1) {
                    sendPaymentResult();
                    this.openPaymentDetail();
                } else if (paymentResult == 2) {
                    sendPaymentResult();
                    AlertDialog dialog = AlertDialog.newInstance(getString(2131886134), getString(2131886875));
                    // Back and outside touches cannot dismiss the alert, so its button, which
                    // finishes the activity, is the only way out.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setOnDialogButtonClickListener(new OnDialogSingleButtonClickListener() {
                        @Override
                        public void onPositiveButtonClick(Dialog dialog) {
                            AppSingleton.getInstance().setRequiredReloadAppointmentTab(true);
                            Intent data = new Intent();
                            // Falls back to the appointment screen when no return screen was
                            // given.
                            data.putExtra("KEY_OPEN_SCREEN", returnScreen != null ? returnScreen : "KEY_SCREEN_APPOINTMENT");
                            getBaseActivity().setResult(Activity.RESULT_OK, data);
                            dialog.cancel();
                            getBaseActivity().finish();
                        }
                    });
                    dialog.show(getParentFragmentManager(), null);
                }
            } else {
                // A result other than RESULT_OK, or one with no data, is handled as leaving
                // payment: the appointment tab is flagged for reload and the activity finishes.
                AppSingleton.getInstance().setRequiredReloadAppointmentTab(true);
                Intent intent = new Intent();
                intent.putExtra("KEY_OPEN_SCREEN", returnScreen != null ? returnScreen : "KEY_SCREEN_APPOINTMENT");
                getBaseActivity().setResult(Activity.RESULT_OK, intent);
                getBaseActivity().finish();
            }
        } else if (requestCode == 55556) {
            AppLogger.log("REQUEST_PAYMENT_VNPAY");
        }

    }

    /**
     * The presenter lives from here until onDestroy, across view recreation.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.presenter = new PaymentPresenterImpl<>();
        this.presenter.onAttach(getBaseContext(), this);

        // The listener is bound to this fragment's lifecycle, so a result posted while the
        // fragment is stopped is delivered once it is started again.
        getParentFragmentManager().setFragmentResultListener("REQUEST_KEY_PAYMENT_SELECT_PAYMENT_METHOD_SUCCESS", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                AppLogger.log(requestKey);

                // A result without the key leaves the current channel untouched.
                if (result.containsKey("KEY_PAYMENT_METHOD")) {
                    paymentMethod = (BankChannel) result.getSerializable("KEY_PAYMENT_METHOD");
                    showPaymentMethod(paymentMethod);
                }
            }
        });
    }

    /**
     * Builds the view only once; later calls return the same root, so receive, initData, the
     * listeners and the order fetch run a single time.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (this.binding == null) {
            this.binding = PageDetailBinding.inflate(inflater, container, false);
            initToolbar(this.binding.getRoot());
            // receive must run before initData and getData, because both dereference order.
            receive();
            initData();
            listener();
            getData();
        }
        return this.binding.getRoot();
    }

    @Override
    public void onDestroy() {
        this.presenter.onDetach();
        super.onDestroy();
    }

    /**
     * Stops the shimmer animation; the binding is kept for the next onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding.shimmerLayout.stopShimmer();
    }

    /**
     * Shows an animated shimmer in place of the body until hideLoading.
     */
    @Override
    public void showLoading(int action) {
        this.binding.shimmerLayout.setVisibility(View.VISIBLE);
        this.binding.shimmerLayout.startShimmer();
        this.binding.bodyLayout.setVisibility(View.GONE);
    }
}

/*
 * Shows one order's details. The code passed to newInstance is read back in onCreateView, and a
 * presenter created in onCreate loads the order. showOrder then fills the layout, picks a status
 * look and decides whether the payment footer appears, while showLoading and hideLoading swap the
 * shimmer placeholder and the content. The presenter lives from onCreate to onDestroy, but the
 * binding is inflated again on every onCreateView, so callbacks write into the latest layout.
 */
package app.orderdetail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.data.model.Order;

import unnamed.AppLogger;
import unnamed.DateFormatter;

import app.binding.ShimmerDetailBinding;

import app.chronic.BankChannel;
import app.chronic.PaymentType;

import app.util.AppUtils;

public class OrderDetailFragment extends BaseFragment implements OrderDetailView {

    private OrderDetailPresenter<OrderDetailView> presenter;

    private ShimmerDetailBinding binding;
    private String orderCode;

    /**
     * The code is stored under KEY_CODE, the key receive reads back; a null code is stored as is
     * and later makes getData load nothing.
     */
    public static OrderDetailFragment newInstance(String code) {
        Bundle args = new Bundle();
        args.putString("KEY_CODE", code);
        OrderDetailFragment fragment = new OrderDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * receive must have run first so orderCode is set. Without a connection only an error toast is
     * shown and no request is made; a null code silently loads nothing.
     */
    private void getData() {
        if (!isNetworkConnected()) {
            toastError(R.string.network_not_found);
            return;
        }
        if (orderCode != null) {
            presenter.loadOrder(orderCode);
        }

    }

    /**
     * Maps a status number to a label, text colour and card background: 1 cancelled, 2 success, 3
     * failure, 4 pending. Any other number changes nothing and leaves the previous look in place.
     */
    private void updateStatus(Context context, int status) {
        switch (status) {
            case 1: {
                binding.totalText.setText(context.getString(R.string.cancelled));
                binding.totalText.setTextColor(ContextCompat.getColor(context, R.color.gray));
                binding.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.gray100));
                break;
            }
            case 2: {
                binding.totalText.setText(context.getString(R.string.success));
                binding.totalText.setTextColor(ContextCompat.getColor(context, R.color.green400));
                binding.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.green100));
                break;
            }
            case 3: {
                binding.totalText.setText(context.getString(R.string.failure));
                binding.totalText.setTextColor(ContextCompat.getColor(context, R.color.red400));
                binding.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.red100));
                break;
            }
            case 4: {
                binding.totalText.setText(context.getString(R.string.pending));
                binding.totalText.setTextColor(ContextCompat.getColor(context, R.color.orange500));
                binding.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.orange200));
                break;
            }
        }
    }

    private void receive() {
        if (getArguments() != null) {
            orderCode = getArguments().getString("KEY_CODE");
        }
    }

    /**
     * Switching on a null channel throws NullPointerException, so callers must pass a non-null
     * channel, as the GATEWAY branch of showOrder ensures. Each listed channel shows the footer
     * with its own label and icon; any other channel hides the footer.
     */
    private void showBankLogo(BankChannel paymentChannel) {
        AppLogger.log(paymentChannel);
        switch (paymentChannel) {
            case VNPAY: {
                binding.footerLayout.setVisibility(View.VISIBLE);
                binding.emailText.setText(getString(R.string.pay_channel_vnpay));
                binding.imageView.setImageResource(R.drawable.ic_pay_vnpay);
                break;
            }
            case VNPTPAY: {
                binding.footerLayout.setVisibility(View.VISIBLE);
                binding.emailText.setText(getString(R.string.pay_channel_vnptpay));
                binding.imageView.setImageResource(R.drawable.ic_pay_vnptpay);
                break;
            }
            case VISA: {
                binding.footerLayout.setVisibility(View.VISIBLE);
                binding.emailText.setText(getString(R.string.pay_channel_credit));
                binding.imageView.setImageResource(R.drawable.ic_pay_credit);
                break;
            }
            case ATM: {
                binding.footerLayout.setVisibility(View.VISIBLE);
                binding.emailText.setText(R.string.pay_channel_atm);
                binding.imageView.setImageResource(R.drawable.ic_pay_atm);
                break;
            }
            default: {
                binding.footerLayout.setVisibility(View.GONE);
                break;
            }
        }
    }

    /**
     * The mode argument is ignored; the shimmer animation is stopped as well as hidden so it does
     * not keep running behind the content.
     */
    @Override
    public void hideLoading(int mode) {
        binding.shimmerLayout.stopShimmer();
        binding.shimmerLayout.setVisibility(View.GONE);
        binding.contentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The presenter is created and attached before any view exists, so it outlives each
     * onCreateView and is detached only in onDestroy.
     */
    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new OrderDetailPresenterImpl<>();
        presenter.onAttach(getBaseContext(), this);
    }

    /**
     * Order matters: the binding must exist before any presenter callback writes into it, and
     * receive must fill orderCode before getData reads it.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ShimmerDetailBinding.inflate(inflater, container, false);
        initToolbar(binding.getRoot());
        receive();
        getData();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    /**
     * The mode argument is ignored; the placeholder animates while the content is hidden.
     */
    @Override
    public void showLoading(int mode) {
        binding.shimmerLayout.setVisibility(View.VISIBLE);
        binding.shimmerLayout.startShimmer();
        binding.contentLayout.setVisibility(View.GONE);
    }

    /**
     * Status is picked in precedence order: a cancelled order is always shown as cancelled;
     * otherwise a zero total counts as success without checking payment; otherwise a payment with
     * response code "00" is success and any other or null code failure; with no payment it is
     * pending. For example a live order with total 150000 and code "00" is success and approved.
     */
    @Override
    public void showOrder(Order order) {
        // Placement follows the code: description in addressText, address in titleText, email in
        // statusText.
        binding.addressText.setText(AppUtils.nullToEmpty(order.getDescription()));
        binding.nameText.setText(AppUtils.nullToEmpty(order.getCustomerName()));
        binding.phoneText.setText(AppUtils.nullToEmpty(order.getCustomerPhone()));
        binding.titleText.setText(AppUtils.nullToEmpty(order.getCustomerAddress()));
        binding.statusText.setText(AppUtils.nullToEmpty(order.getCustomerEmail()));
        binding.dateText.setText(DateFormatter.format("HH:mm - E, dd/MM/yyyy", order.getOrderTime()));
        // countText and timeText both show the total; amountText shows the discount and codeText
        // the real amount, each followed by "đ".
        binding.countText.setText(String.format("%sđ", AppUtils.formatVietnameseNumber(order.getTotalAmounts())));
        binding.timeText.setText(String.format("%sđ", AppUtils.formatVietnameseNumber(order.getTotalAmounts())));
        binding.amountText.setText(String.format("%sđ", AppUtils.formatVietnameseNumber(order.getDiscountAmounts())));
        binding.codeText.setText(String.format("%sđ", AppUtils.formatVietnameseNumber(order.getRealAmounts())));
        String bankCode = AppUtils.nullToEmpty(order.getBankCode());
        boolean isApproved = false;
        if (order.isCancel()) {
            updateStatus(getBaseContext(), 1);
        } else if (order.getTotalAmounts() == 0) {
            updateStatus(getBaseContext(), 2);
        } else if (order.getPayment() != null) {
            boolean paySuccess = order.getPayment().getVnpResponseCode() != null && order.getPayment().getVnpResponseCode().equals("00");
            if (paySuccess) {
                updateStatus(getBaseContext(), 2);
                // The total cannot be zero here, since zero was handled above, so this is true
                // only for a positive total: 150000 gives true, -1 gives false.
                isApproved = order.getTotalAmounts() > 0;
            } else {
                updateStatus(getBaseContext(), 3);
            }
        } else {
            updateStatus(getBaseContext(), 4);
        }

        // Hidden first so that only the approved TRANSFER and GATEWAY cases below can show it,
        // which also clears a footer left from an earlier call.
        binding.footerLayout.setVisibility(View.GONE);
        PaymentType paymentType = PaymentType.returnValueOf(order.getPaymentMethod());
        // With no recognised payment method the label is hidden and the method ends, so the footer
        // stays hidden.
        if (paymentType == null) {
            binding.paymentMethodText.setVisibility(View.GONE);
            return;
        }
        switch (paymentType) {
            case TRANSFER: {
                binding.paymentMethodText.setVisibility(View.VISIBLE);
                binding.paymentMethodText.setText(getString(R.string.payment_method_transfer));
                if (isApproved) {
                    binding.footerLayout.setVisibility(View.VISIBLE);
                    binding.emailText.setText(getString(R.string.account_transfer));
                    binding.imageView.setImageResource(R.drawable.ic_qr_code);
                }
                break;
            }
            // Cash shows only its label and never the footer.
            case CASH: {
                binding.paymentMethodText.setVisibility(View.VISIBLE);
                binding.paymentMethodText.setText(getString(R.string.payment_method_cash));
                break;
            }
            case GATEWAY: {
                binding.paymentMethodText.setVisibility(View.VISIBLE);
                binding.paymentMethodText.setText(getString(R.string.payment_method_gateway));
                // The null check guards showBankLogo's switch; the lookup runs again for the call
                // itself.
                if (isApproved && BankChannel.findByBankCode(bankCode) != null) {
                    showBankLogo(BankChannel.findByBankCode(bankCode));
                }
                break;
            }
        }
    }
}

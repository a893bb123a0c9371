/*
 * Shows a grid of payment channels and reports the one the user taps to the parent fragment
 * manager as a fragment result, then navigates back. The flags and payment data given to
 * newInstance travel in the arguments Bundle. receiver reads them back before initData uses them.
 * Four containers return a channel at once. The bank transfer container first opens a bottom sheet
 * that collects the bank name, number and receiver.
 */
package payment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.chronic.BankChannel;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.bottomsheet.banktrasferinfo.BankTransferInfoBottomSheet;
import com.widget.ToolbarView;

import java.io.Serializable;
import java.util.Map;

import app.binding.ToolbarGridBinding;

public class PaymentMethodFragment extends BaseFragment implements View.OnClickListener {

    private ToolbarGridBinding binding;
    private boolean hasBankTransferMethod = false;
    private boolean hasVisaMethod = false;
    private Map<String, String> paymentData;

    /**
     * data must be a Serializable Map such as HashMap, or the cast throws ClassCastException; a
     * null map is stored as null.
     */
    public static PaymentMethodFragment newInstance(boolean hasBankTransferMethod, Map<String, String> data, boolean hasVisaMethod) {
        Bundle args = new Bundle();
        args.putBoolean("KEY_HAS_BANK_TRANSFER_METHOD", hasBankTransferMethod);
        args.putBoolean("KEY_HAS_VISA_METHOD", hasVisaMethod);
        args.putSerializable("KEY_DATA", (Serializable) data);
        PaymentMethodFragment fragment = new PaymentMethodFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept across view recreations, so inflation, argument reading and listener
        // setup happen only on the first call; later calls return the same root view.
        if (binding == null) {
            binding = ToolbarGridBinding.inflate(inflater, container, false);

            // receiver must run before initData, which reads hasBankTransferMethod; listeners are
            // attached last, once the binding exists.
            receiver();
            initData();
            listener();
        }
        return binding.getRoot();
    }

    private void initData() {
        // The bank transfer container is hidden unless the bank transfer flag was passed as true.
        binding.secondContainer.setVisibility(hasBankTransferMethod ? View.VISIBLE : View.GONE);
    }

    private void listener() {
        binding.toolbar.setOnClickSingleButtonListener(new ToolbarView.OnClickSingleButtonListener() {
            @Override
            public void onClickLeftButton() {
                onBackPressed();
            }
        });
        binding.thirdContainer.setOnClickListener(this);
        binding.firstContainer.setOnClickListener(this);
        binding.fifthContainer.setOnClickListener(this);
        binding.secondContainer.setOnClickListener(this);
        binding.fourthContainer.setOnClickListener(this);
    }

    private void receiver() {
        Bundle args = getArguments();
        if (args != null) {
            // getBoolean returns false for a missing key, and with no arguments at all both flags
            // keep their false defaults.
            hasBankTransferMethod = args.getBoolean("KEY_HAS_BANK_TRANSFER_METHOD");
            hasVisaMethod = args.getBoolean("KEY_HAS_VISA_METHOD");
            paymentData = (Map<String, String>) args.getSerializable("KEY_DATA");
        }
    }

    private void sendPaymentResult(BankChannel bankChannel, String bankName, String bankNumber, String bankReceiver) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_PAYMENT_METHOD", bankChannel);
        // Bank fields are put only when non-null, so for ATM, VNPAY, VNPTPAY and VISA the result
        // holds just KEY_PAYMENT_METHOD.
        if (bankName != null) bundle.putString("KEY_BANK_NAME", bankName);
        if (bankNumber != null) bundle.putString("KEY_BANK_NUMBER", bankNumber);
        if (bankReceiver != null) bundle.putString("KEY_BANK_RECEIVER", bankReceiver);
        // The result reaches whichever listener is registered on the parent fragment manager for
        // this request key; the fragment then goes back.
        getParentFragmentManager().setFragmentResult("REQUEST_KEY_PAYMENT_SELECT_PAYMENT_METHOD_SUCCESS", bundle);
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.first_container_023e:
                sendPaymentResult(BankChannel.ATM, null, null, null);
                break;
            case R.id.second_container_0248:
                // paymentData is passed to the sheet, and nothing is sent until its positive
                // button is clicked. Until then, the selection stays unchanged and this fragment
                // stays open.
                BankTransferInfoBottomSheet bottomSheet = BankTransferInfoBottomSheet.newInstance(paymentData);
                bottomSheet.setOnButtonClickListener(new BankTransferInfoBottomSheet.OnButtonClickListener() {
                    @Override
                    public void onPositiveButtonClick(Dialog dialog, String bankName, String bankNumber, String receiver) {
                        dialog.dismiss();
                        sendPaymentResult(BankChannel.BANK_TRANSFER, bankName, bankNumber, receiver);
                    }
                });
                bottomSheet.show(getParentFragmentManager(), null);
                break;
            case R.id.third_container:
                sendPaymentResult(BankChannel.VNPAY, null, null, null);
                break;
            case R.id.fourth_container:
                sendPaymentResult(BankChannel.VNPTPAY, null, null, null);
                break;
            case R.id.fifth_container:
                sendPaymentResult(BankChannel.VISA, null, null, null);
                break;
            default:
                break;
        }
    }


}

/*
 * Checkout screen for one special service package bought for one patient record. Arguments from
 * newInstance are read once, when the view is first built, and shown as site, package, price,
 * discount and patient fields. The user picks a payment method in PaymentMethodFragment, which
 * reports back through a fragment result, and the action button then asks the presenter to place
 * the order. When the presenter reports the payment ready, bank transfer ends in a success sheet,
 * VNPAY and ATM open VNP_AuthenticationActivity, and other channels open OrderActivity. Their
 * results lead either to PaymentResultFragment or to a failure dialog that closes the activity.
 */
package specialservice.payment;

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
import com.sylerix.medihome.component.bottomsheet.DatLichThanhCongBottomSheet;
import com.sylerix.medihome.component.dialog.AlertDialog;
import com.sylerix.medihome.component.listener.OnDialogButtonClickListener;
import com.sylerix.medihome.component.listener.OnDialogSingleButtonClickListener;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.response.News;
import com.sylerix.medihome.data.model.response.Site;
import com.sylerix.medihome.data.model.response.special.SpecialService;
import com.sylerix.medihome.data.model.singleton.AppSingleton;
import com.sylerix.medihome.ui.payment.order.OrderActivity;
import com.brarador.authentication.VNP_AuthenticationActivity;

import app.binding.DetailInfoBinding;
import app.chronic.BankChannel;
import app.payment.PaymentResultFragment;
import app.prefs.AppPreferences;
import app.util.AppUtils;
import app.util.CacheUtils;

import callback.VnpayActionListener;

import payment.PaymentMethodFragment;
import unnamed.AppLogger;

import java.util.HashMap;
import java.util.Map;

public class SpecialServiceCheckoutFragment extends BaseFragment implements PaymentView {

    private SpecialService specialService;

    private PatientRecord patientRecord;

    /**
     * Chosen channel taken from the picker's fragment result; it stays null until one arrives, and
     * while null the action button refuses to place an order.
     */
    private  BankChannel paymentMethod;

    private DetailInfoBinding binding;

    private PaymentPresenter<PaymentView> presenter;

    /**
     * Set in onPaymentReady from the order description and handed on to PaymentResultFragment.
     */
    private String paymentRef;

    /**
     * Bank details reported by the picker. Any of them may stay null, and then onPaymentReady
     * shows the success sheet without bank details.
     */
    private String bankName;
    private String bankNumber;
    private String bankReceiver;

    /**
     * Must run after receive, since it reads specialService and patientRecord without null checks.
     * A service without a site leaves the site name and address fields blank. The same formatted
     * amount fills four fields, and the discount fills a fifth.
     */
    private void initData(){
        binding.infoText.setText(specialService.getSite()!=null? AppUtils.nullToEmpty(specialService.getSite().getName()):"");
        binding.statusText.setText(specialService.getSite()!=null? AppUtils.nullToEmpty(specialService.getSite().getAddress()):"");
        binding.footerText.setText(AppUtils.nullToEmpty(specialService.getName()));
        binding.noteText.setText(AppUtils.formatVietnameseNumber(specialService.getAmount())+" "+ AppUtils.nullToEmpty(specialService.getCurrency()));
        binding.bodyText.setText(AppUtils.formatVietnameseNumber(specialService.getAmount())+" "+ AppUtils.nullToEmpty(specialService.getCurrency()));
        binding.summaryText.setText(AppUtils.formatVietnameseNumber(specialService.getAmount())+" "+ AppUtils.nullToEmpty(specialService.getCurrency()));
        binding.hintText.setText(AppUtils.formatVietnameseNumber(specialService.getAmount())+" "+ AppUtils.nullToEmpty(specialService.getCurrency()));
        binding.headerText.setText(AppUtils.formatVietnameseNumber(specialService.getDiscountAmount())+" "+AppUtils.nullToEmpty(specialService.getCurrency()));
        binding.detailText.setText(AppUtils.nullToEmpty(patientRecord.getPatientName()));
        binding.captionText.setText(AppUtils.nullToEmpty(patientRecord.getPatientPhoneNumber()));
    }

    /**
     * Both objects go into the arguments as Serializable under the keys that receive reads back,
     * so they survive fragment re-creation.
     */
    public static SpecialServiceCheckoutFragment newInstance(PatientRecord patientRecord, SpecialService specialService){
        Bundle args = new Bundle();
        args.putSerializable("KEY_PATIENT_RECORD", patientRecord);
        args.putSerializable("KEY_ITEM", specialService);
        SpecialServiceCheckoutFragment fragmentAppointment = new SpecialServiceCheckoutFragment();
        fragmentAppointment.setArguments(args);
        return fragmentAppointment;
    }

    /**
     * Reads paymentRef, so it is meaningful only after onPaymentReady has stored it. The result
     * screen then replaces this fragment in the content container.
     */
    private void openPaymentFragment(){
        String username = patientRecord.getPatientName();
        String phone = patientRecord.getPatientPhoneNumber();
        String email = patientRecord.getPatientEmail();
        String address = patientRecord.getPatientAddress();
        double amount = specialService.getAmount();
        double discount = specialService.getDiscountAmount();
        double totalAmount = specialService.getAmount();
        PaymentResultFragment paymentResultFragment = PaymentResultFragment.newInstance(false,
                username,
                phone,
                email,
                address,
                paymentRef,
                amount,
                discount,
                totalAmount,
                paymentMethod,
                "KEY_SCREEN_APPOINTMENT");
        paymentResultFragment.setUseAltLabel(true);
        paymentResultFragment.setPatientRecord(patientRecord);
        replace(getParentFragmentManager(), R.id.content, paymentResultFragment);
    }

    private void listener(){
        binding.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the picker depends on a cached preference entry. When its description
                // contains TRANSFER, the network must be up, and with a site code present the site
                // is loaded first so showSiteBankInfo can open the picker with bank details.
                // Without a site code, or when the entry lacks TRANSFER, the picker opens with no
                // bank details.
                News paymentMethod = AppPreferences.getInstance().getNews("PAYMENT_METHOD");
                if (paymentMethod!=null&&!TextUtils.isEmpty(paymentMethod.getDescription())&&paymentMethod.getDescription().contains("TRANSFER")){
                    // Without a network connection the click stops here, and the picker does not
                    // open.
                    if (!isNetworkConnected()){
                        toastError(2131887040);
                        return;
                    }
                    if (specialService.getSite()!=null && !TextUtils.isEmpty(specialService.getSite().getCode())){
                        presenter.loadSite(specialService.getSite().getCode());
                        return;
                    }
                }
                PaymentMethodFragment fragmentPaymentDialog = PaymentMethodFragment.newInstance(false, null, false);
                replace(getParentFragmentManager(), R.id.content, fragmentPaymentDialog);
            }
        });

        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both a chosen method and a network connection are required before placeOrder;
                // each failure shows a toast and sends nothing.
                if (paymentMethod==null){
                    toastError(2131886999);
                    return;
                }
                if (!isNetworkConnected()){
                    toastError(2131887040);
                    return;
                }
                // The order uses the site carried by the service itself.
                presenter.placeOrder(patientRecord, specialService.getSite(), specialService, paymentMethod);
            }
        });
    }

    /**
     * The dialog can only be closed by its button, which finishes the activity with result code -1
     * (RESULT_OK) and an intent with no extras.
     */
    private void showPaymentFailedDialog(){
        AlertDialog alertDialog = AlertDialog.newInstance(
                getString(2131886134),
                getString(2131886798));
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.setOnDialogButtonClickListener(new OnDialogSingleButtonClickListener() {
            @Override
            public void onPositiveButtonClick(Dialog dialog) {
                Intent data = new Intent();
                getBaseActivity().setResult(-1,data);
                getBaseActivity().finish();
            }
        });
        alertDialog.show(getParentFragmentManager(), null);
    }

    /**
     * A null channel is ignored. Each of the five listed channels sets its own label and icon, and
     * any other constant leaves the row unchanged.
     */
    private void showPaymentMethod(BankChannel bankChannel){
        if (bankChannel == null){
            return;
        }
        switch (bankChannel){
            case VNPTPAY:
                binding.valueText.setText(getString(2131887108));
                binding.iconImage.setImageResource(2131231488);
                break;
            case VNPAY:
                binding.valueText.setText(getString(2131887107));
                binding.iconImage.setImageResource(2131231487);
                break;
            case ATM:
                binding.valueText.setText(2131886154);
                binding.iconImage.setImageResource(2131231143);
                break;
            case VISA:
                binding.valueText.setText(getString(2131886624));
                binding.iconImage.setImageResource(2131231486);
                break;
            case BANK_TRANSFER:
                binding.valueText.setText(getString(2131886161));
                binding.iconImage.setImageResource(2131231312);
                break;
        }
    }

    /**
     * Fills the two fields from the arguments; with no arguments both stay null.
     */
    private void receive(){
        Bundle bundle = getArguments();
        if (bundle!=null){
            specialService = CacheUtils.getSerializableExtra(bundle, "KEY_ITEM", SpecialService.class);
            patientRecord = CacheUtils.getSerializableExtra(bundle, "KEY_PATIENT_RECORD", PatientRecord.class);
        }
    }

    @Override
    public void showSiteBankInfo(Site site) {
        // Bank details are passed only when name, number and receiver are all non-empty; otherwise
        // the picker gets false and a null map.
        boolean showBankInfo = !TextUtils.isEmpty(site.getBankName()) && !TextUtils.isEmpty(site.getBankNumber()) && !TextUtils.isEmpty(site.getBankReceiver());
        Map<String, String> bankInfo = null;
        if (showBankInfo){
            bankInfo = new HashMap<>();
            // The transfer content is formatted from the package name, patient name and phone, in
            // that order.
            String content = String.format(getString(2131886470),
                    specialService.getName(),
                    patientRecord.getPatientName(),
                    patientRecord.getPatientPhoneNumber());
            bankInfo.put("KEY_BANK_NAME", site.getBankName());
            bankInfo.put("KEY_BANK_NUMBER", site.getBankNumber());
            bankInfo.put("KEY_BANK_RECEIVER", site.getBankReceiver());
            bankInfo.put("KEY_BANK_CONTENT", content);
        }
        PaymentMethodFragment fragmentPaymentDialog = PaymentMethodFragment.newInstance(showBankInfo, bankInfo, false);
        replace(getParentFragmentManager(), R.id.content, fragmentPaymentDialog);
    }

    /**
     * The content starts as the same string as the title. If at least one bank value is non-empty,
     * it is reformatted from the booking info and all three values, even when some of them are
     * empty or null.
     */
    public void showBookingSuccessSheet(String bankName, String bankNumber, String bankReceiver){
        String title = getString(2131887380);
        String content = getString(2131887380);
        String bookingInfo = String.format(getString(2131886470),
                specialService.getName(),
                patientRecord.getPatientName(),
                patientRecord.getPatientPhoneNumber());
        if (!TextUtils.isEmpty(bankName) || !TextUtils.isEmpty(bankNumber) || !TextUtils.isEmpty(bankReceiver)){
            content = String.format(getString(2131886481),
                    bookingInfo,
                    bankName,
                    bankNumber,
                    bankReceiver);
        }
        DatLichThanhCongBottomSheet successSheet = DatLichThanhCongBottomSheet.newInstance(false,
                title,
                content);
        successSheet.setForSpecialService(true);
        successSheet.setCancelable(false);
        // Neither button returns to this screen: both finish the activity with RESULT_OK (-1) and
        // a KEY_OPEN_SCREEN extra naming the next screen.
        successSheet.setOnDialogButtonClickListener(new OnDialogButtonClickListener() {
            @Override
            public void onNegativeButtonClick(Dialog dialog) {
                // Only the negative path flags the appointment tab for reload before going home.
                AppSingleton.getInstance().setRequiredReloadAppointmentTab(true);
                Intent data = new Intent();
                data.putExtra("KEY_OPEN_SCREEN", "KEY_SCREEN_HOME");
                getBaseActivity().setResult(-1, data);
                getBaseActivity().finish();
            }

            @Override
            public void onPositiveButtonClick(Dialog dialog) {
                Intent data = new Intent();
                data.putExtra("KEY_OPEN_SCREEN", "KEY_SCREEN_MY_SPECIAL_SERVICE");
                // The positive path adds the patient record when it is present.
                if (patientRecord!=null) {
                    data.putExtra("KEY_PATIENT_RECORD", patientRecord);
                }
                getBaseActivity().setResult(-1, data);
                getBaseActivity().finish();
            }
        });
        successSheet.show(getParentFragmentManager(), null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 55555: order payment page, 55556: VNPay SDK
        if (requestCode == 55555){
            // Success needs RESULT_OK, non-null data and KEY_PAYMENT_RESULT equal to 1. A
            // cancelled page, missing data, or any other value (the default is 0) shows the
            // failure dialog instead.
            if (resultCode == -1 && data != null && data.getIntExtra("KEY_PAYMENT_RESULT", 0) == 1) {
                openPaymentFragment();
            } else {
                showPaymentFailedDialog();
            }
        }else if(requestCode == 55556){
            // The SDK's outcome is handled through the listener passed in onPaymentReady, so this
            // branch only logs.
            AppLogger.log("REQUEST_PAYMENT_VNPAY");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept across view re-creation, so receive, initData and listener run only
        // once per fragment instance.
        if (binding == null) {
            binding = DetailInfoBinding.inflate(inflater, container, false);
            initToolbar(binding.getRoot());
            receive();
            initData();
            listener();
        }
        return binding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter lives from onCreate to onDestroy, longer than any one view.
        presenter = new PaymentPresenterImpl<>();
        presenter.onAttach(getBaseContext(), this);
        getParentFragmentManager().setFragmentResultListener("REQUEST_KEY_PAYMENT_SELECT_PAYMENT_METHOD_SUCCESS", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                AppLogger.log(requestKey);
                if (result.containsKey("KEY_PAYMENT_METHOD")){
                    paymentMethod = (BankChannel) result.getSerializable("KEY_PAYMENT_METHOD");
                    showPaymentMethod(paymentMethod);
                }
            }
        });
        // Copies whichever bank fields the picker sent, and fields not sent keep their previous
        // values. When a method is present, it is shown and then stored.
        getParentFragmentManager().setFragmentResultListener("REQUEST_KEY_PAYMENT_SELECT_PAYMENT_METHOD_SUCCESS", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                AppLogger.log(requestKey);
                if (result.containsKey("KEY_BANK_NAME")){
                    bankName = result.getString("KEY_BANK_NAME");
                }
                if (result.containsKey("KEY_BANK_NUMBER")){
                    bankNumber = result.getString("KEY_BANK_NUMBER");
                }
                if (result.containsKey("KEY_BANK_RECEIVER")){
                    bankReceiver = result.getString("KEY_BANK_RECEIVER");
                }
                BankChannel selectedMethod = (BankChannel) result.getSerializable("KEY_PAYMENT_METHOD");
                if (selectedMethod!=null){
                    showPaymentMethod(selectedMethod);
                    paymentMethod = selectedMethod;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Detaches the presenter created in onCreate before the fragment's own teardown.
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void onPaymentReady(BankChannel bankChannel, String paymentUrl, String paymentRef) {
        // The third argument is the order description from the presenter, stored as paymentRef for
        // openPaymentFragment.
        this.paymentRef = paymentRef;
        if (bankChannel.equals(BankChannel.BANK_TRANSFER)){
            // When any bank field did not arrive from the picker, the sheet is shown without bank details.
            if (bankName!=null && bankNumber!=null && bankReceiver!=null){
                showBookingSuccessSheet(bankName, bankNumber, bankReceiver);
            } else {
                showBookingSuccessSheet(null, null, null);
            }
        }else {
            // VNPay and ATM go through the VNPay SDK, other channels through the order page
            if (bankChannel.equals(BankChannel.VNPAY) || bankChannel.equals(BankChannel.ATM)) {
                Uri uri = Uri.parse(paymentUrl);
                // getQueryParameter returns null when the URL has no vnp_TmnCode; that value
                // passes through nullToEmpty before it is sent.
                String tmnCode = uri.getQueryParameter("vnp_TmnCode");
                Intent paymentIntent = new Intent(getBaseContext(), VNP_AuthenticationActivity.class);
                paymentIntent.putExtra("url", paymentUrl);
                paymentIntent.putExtra("tmn_code", AppUtils.nullToEmpty(tmnCode));
                paymentIntent.putExtra("scheme", "openpaymentdemo");
                paymentIntent.putExtra("is_sandbox", true);
                // The listener passed here handles the returned actions. The three back or failure
                // actions finish this activity with RESULT_OK and the
                // KEY_SCREEN_MY_SPECIAL_SERVICE extra, only SuccessBackAction opens the result
                // screen, and any other action string is ignored.
                VNP_AuthenticationActivity.r1(new VnpayActionListener() {
                    @Override
                    public void onAction(String action) {
                        AppLogger.log("action: " + action);
                        switch (action) {
                            case "AppBackAction":
                            case "FaildBackAction":
                            case "WebBackAction":
                                Intent data = new Intent();
                                data.putExtra("KEY_OPEN_SCREEN", "KEY_SCREEN_MY_SPECIAL_SERVICE");
                                getBaseActivity().setResult(-1, data);
                                getBaseActivity().finish();
                                break;
                            case "SuccessBackAction":
                                openPaymentFragment();
                                break;
                        }
                    }
                });
                startActivityForResult(paymentIntent, 55556);
            } else {
                // VNPTPAY, VISA and any other channel that is neither transfer, VNPAY nor ATM open
                // OrderActivity with the URL.
                Intent intent = OrderActivity.createIntent(getBaseContext(), paymentUrl, true);
                startActivityForResult(intent, 55555);
            }
        }

    }
}

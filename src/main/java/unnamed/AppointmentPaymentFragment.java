/*
 * Shows a summary of a chosen appointment, lets the user pick a payment method, then books and
 * pays for it. Arguments from newInstance are read once into fields and rendered. The footer opens
 * PaymentMethodFragment, whose result comes back through a fragment result listener that stores
 * the channel and any bank details. The action button hands every field to the presenter, which
 * calls back showPayment. That method routes by channel to a bank-transfer result for the parent,
 * an authentication activity for VNPAY and ATM, or OrderActivity, whose outcome returns through
 * onActivityResult.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentResultListener;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.dialog.AlertDialog;
import com.sylerix.medihome.component.listener.OnDialogSingleButtonClickListener;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.response.AppointmentPrice;
import com.sylerix.medihome.data.model.response.AppointmentService;
import com.sylerix.medihome.data.model.response.Promotion;
import com.sylerix.medihome.data.model.response.Site;
import com.sylerix.medihome.data.model.response.datlich.Doctor;
import com.sylerix.medihome.data.model.response.datlich.TimeTable;
import com.sylerix.medihome.data.model.singleton.AppSingleton;
import com.sylerix.medihome.ui.payment.order.OrderActivity;
import com.brarador.authentication.VNP_AuthenticationActivity;
import com.widget.ToolbarView;

import app.binding.DetailPageBinding;
import callback.VnpayActionListener;
import app.chronic.BankChannel;
import payment.PaymentMethodFragment;
import app.payment.PaymentResultFragment;
import app.prefs.AppPreferences;
import app.util.AppUtils;

import java.util.Map;

/**
 * Acts as the AppointmentView for its presenter and as the click listener for the footer row and
 * the action button.
 */
public class AppointmentPaymentFragment extends BaseFragment implements View.OnClickListener, AppointmentView {

    private DetailPageBinding binding;
    private AppointmentPresenter<AppointmentView> presenter;
    private PatientRecord patientRecord;
    private Site site;
    private AppointmentService service;
    private Doctor doctor;
    private String date;
    private String note;
    private TimeTable timeTable;
    private Promotion promotion;
    /**
     * Only affects which promotion block initData shows when no promotion was picked; it is never
     * passed to the presenter.
     */
    private Promotion defaultPromotion;
    private AppointmentPrice appointmentPrice;
    /**
     * Stays null until a payment method result arrives; onClick refuses to submit while it is
     * null.
     */
    private BankChannel paymentMethod;
    /**
     * Filled from the payment method result and sent back to the parent unchanged when the bank
     * transfer order succeeds.
     */
    private String bankName, bankNumber, bankReceiver;
    /**
     * Set in showPayment and shown on PaymentResultFragment; the presenter passes the order
     * description into it.
     */
    private String paymentReference;

    /**
     * Each argument is stored under a key that receive() reads back, so a key renamed here must be
     * renamed there too.
     */
    public static AppointmentPaymentFragment newInstance(PatientRecord patientRecord, Site site
            , AppointmentService service, Doctor doctor, String date, String note
            , TimeTable timeTable, Promotion promotion, Promotion defaultPromotion, AppointmentPrice appointmentPrice) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_PATIENT_RECORD", patientRecord);
        bundle.putSerializable("KEY_SERVICE", service);
        bundle.putSerializable("KEY_DOCTOR", doctor);
        bundle.putString("KEY_DATE", date);
        bundle.putString("KEY_NOTE", note);
        bundle.putSerializable("KEY_SITE", site);
        bundle.putSerializable("KEY_TIMETABLE", timeTable);
        bundle.putSerializable("KEY_PROMOTION", promotion);
        bundle.putSerializable("KEY_PROMOTION_DEFAULT", defaultPromotion);
        bundle.putSerializable("KEY_APPOINTMENT_PRICE", appointmentPrice);

        AppointmentPaymentFragment appointmentPaymentFragment = new AppointmentPaymentFragment();
        appointmentPaymentFragment.setArguments(bundle);
        return appointmentPaymentFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets this fragment as its view here and is detached in onDestroy, so its
        // callbacks check isViewAttached before touching the UI.
        presenter = new AppointmentPresenterImpl<>();
        presenter.onAttach(getBaseContext(), this);
        // Registered with this fragment as lifecycle owner, so the result is delivered only while
        // it is at least started. Each bank field is overwritten only when its key is present; a
        // result without one keeps the earlier value.
        getParentFragmentManager().setFragmentResultListener("REQUEST_KEY_PAYMENT_SELECT_PAYMENT_METHOD_SUCCESS"
                , this, new FragmentResultListener() {
                    @Override
                    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                        AppLogger.log(requestKey);
                        if (result.containsKey("KEY_BANK_NAME")) {
                            bankName = result.getString("KEY_BANK_NAME");
                        }
                        if (result.containsKey("KEY_BANK_NUMBER")) {
                            bankNumber = result.getString("KEY_BANK_NUMBER");
                        }
                        if (result.containsKey("KEY_BANK_RECEIVER")) {
                            bankReceiver = result.getString("KEY_BANK_RECEIVER");
                        }
                        updatePaymentMethod(result);
                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding outlives the view, so when the fragment comes back from the back stack the
        // same views are reused and receive, initData and listener run only once, keeping the
        // chosen payment method on screen.
        if (null == binding) {
            binding = DetailPageBinding.inflate(inflater, container, false);
            receive();
            initData();
            listener();
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    private void receive() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            date = bundle.getString("KEY_DATE");
            note = bundle.getString("KEY_NOTE");
            site = (Site) bundle.getSerializable("KEY_SITE");
            patientRecord = (PatientRecord) bundle.getSerializable("KEY_PATIENT_RECORD");
            service = (AppointmentService) bundle.getSerializable("KEY_SERVICE");
            doctor = (Doctor) bundle.getSerializable("KEY_DOCTOR");
            timeTable = (TimeTable) bundle.getSerializable("KEY_TIMETABLE");
            promotion = (Promotion) bundle.getSerializable("KEY_PROMOTION");
            defaultPromotion = (Promotion) bundle.getSerializable("KEY_PROMOTION_DEFAULT");
            appointmentPrice = (AppointmentPrice) bundle.getSerializable("KEY_APPOINTMENT_PRICE");
        }
    }

    /**
     * Doctor and service are read without a null check, so the arguments must always contain both.
     * The patient, time slot and price blocks are filled only when their objects are present.
     */
    private void initData() {
        if (null != patientRecord) {
            binding.sizeText.setText(AppUtils.nullToEmpty(patientRecord.getPatientName()));
            binding.detailText.setText(AppUtils.nullToEmpty(patientRecord.getPatientPhoneNumber()));
        }
        binding.statusText.setText(AppUtils.nullToEmpty(doctor.getDoctorName()));
        binding.levelText.setText(AppUtils.nullToEmpty(service.getName()));
        if (null != timeTable) {
            String time = DateFormatter.format("HH:mm - E, dd/MM/yyyy", timeTable.getPeriodStartTime());
            binding.nameText.setText(time);
        }
        if (null != appointmentPrice) {
            // The price text gets a đ suffix after Vietnamese number formatting; total fee and
            // actual fee are each shown in two places.
            binding.rankText.setText(String.format("%sđ", AppUtils.formatVietnameseNumber(appointmentPrice.getTotalFee())));
            binding.priceText.setText(String.format("%sđ", AppUtils.formatVietnameseNumber(appointmentPrice.getActualFee())));
            binding.summaryText.setText(String.format("%sđ", AppUtils.formatVietnameseNumber(appointmentPrice.getActualFee())));
            binding.timeText.setText(String.format("%sđ", AppUtils.formatVietnameseNumber(appointmentPrice.getTotalFee())));
            binding.dateText.setText(String.format("%sđ", AppUtils.formatVietnameseNumber(appointmentPrice.getDiscount())));
            binding.typeText.setText(String.format("%sđ", AppUtils.formatVietnameseNumber(appointmentPrice.getOtherFee())));
        }
        AppUtils.createReadMoreOption(getBaseContext()
                , 2131100029).addReadMoreTo(binding.scoreText, AppUtils.nullToEmpty(note));
        // The button starts in its inactive style; updatePaymentMethod restyles it active once a
        // known channel is chosen.
        AppUtils.styleButton(getBaseContext(), binding.actionButton, false);
        // Three display states: a picked promotion shows its type; otherwise a default promotion
        // shows its description in the header; with neither, the header and author text are hidden
        // and the tag text is shown.
        if (null != promotion) {
            binding.authorText.setText(AppUtils.nullToEmpty(promotion.getType()));
            binding.authorText.setVisibility(View.VISIBLE);
            binding.tagText.setVisibility(View.GONE);
            binding.headerLayout.setVisibility(View.GONE);
        } else {
            if (null != defaultPromotion) {
                binding.bodyLayout.setVisibility(View.GONE);
                binding.headerLayout.setVisibility(View.VISIBLE);
                binding.noteText.setText(AppUtils.nullToEmpty(defaultPromotion.getDescription()));
            } else {
                binding.headerLayout.setVisibility(View.GONE);
                binding.authorText.setVisibility(View.VISIBLE);
                binding.tagText.setVisibility(View.VISIBLE);
                binding.authorText.setVisibility(View.GONE);
            }
        }
    }

    private void listener() {
        binding.toolbar.setOnClickSingleButtonListener(new ToolbarView.OnClickSingleButtonListener() {
            @Override
            public void onClickLeftButton() {
                onBackPressed();
            }
        });
        binding.footerLayout.setOnClickListener(this);
        binding.actionButton.setOnClickListener(this);
    }

    /**
     * A bundle without a payment method changes nothing. The channel is stored before the switch,
     * so an unlisted channel is kept but leaves the label, icon and button style as they were.
     */
    private void updatePaymentMethod(Bundle bundle) {
        BankChannel bankChannel = (BankChannel) bundle.getSerializable("KEY_PAYMENT_METHOD");
        if (null != bankChannel) {
            this.paymentMethod = bankChannel;
            switch (bankChannel) {
                case VNPTPAY:
                    binding.countText.setText(getString(2131887108));
                    binding.iconImage.setImageResource(2131231488);
                    break;
                case VNPAY:
                    binding.countText.setText(getString(2131887107));
                    binding.iconImage.setImageResource(2131231487);
                    break;
                case ATM:
                    binding.countText.setText(2131886154);
                    binding.iconImage.setImageResource(2131231143);
                    break;
                case VISA:
                    binding.countText.setText(getString(2131886624));
                    binding.iconImage.setImageResource(2131231486);
                    break;
                case BANK_TRANSFER:
                    binding.countText.setText(getString(2131886161));
                    binding.iconImage.setImageResource(2131231312);
                    break;
                default:
                    return;
            }
            AppUtils.styleButton(getBaseContext(), binding.actionButton, true);
        }
    }

    @Override
    public void onClick(View v) {
        // The transfer content is built from the date, converted from yyyy-MM-dd to dd/MM/yyyy,
        // plus the patient name and phone; patientRecord must not be null here.
        if (v.getId() == R.id.footer_layout) {
            final String _date = DateFormatter.convert("yyyy-MM-dd", "dd/MM/yyyy", date);
            final String content = String.format(getString(2131886469)
                    , _date, patientRecord.getPatientName(), patientRecord.getPatientPhoneNumber());
            Map<String, String> bankInformationMap = AppUtils.buildBankTransferInfo(site, content);
            // Fall back to the stored bank details when the site has none
            if (bankInformationMap.isEmpty()) {
                bankInformationMap = AppPreferences.getInstance().getBankInfo();
            }
            AppLogger.log(bankInformationMap);
            // The first argument tells PaymentMethodFragment whether any bank details were found,
            // so an empty map from both sources passes false.
            replace(getParentFragmentManager(), R.id.content, PaymentMethodFragment.newInstance(!bankInformationMap.isEmpty(), bankInformationMap, false));
        } else if (v.getId() == R.id.actionButton) {
            // Without a payment method the user gets one error toast; with a method but no
            // network, another; only the online case submits and returns before the toast.
            @StringRes int message;
            if (this.paymentMethod == null) {
                message = 2131886999;
            } else {
                if (isNetworkConnected()) {
                    hideSoftKeyboard(getBaseActivity());
                    submitAppointment();
                    return;
                }
                message = 2131887040;
            }
            toastError(message);
        }
    }

    /**
     * The presenter validates these fields and reports back through showPayment on success or
     * through its error handling on failure.
     */
    private void submitAppointment() {

        presenter.submitAppointment(patientRecord
                , site, service, doctor, date, note, timeTable, promotion, appointmentPrice, paymentMethod);
    }

    /**
     * Code 55555 comes from OrderActivity: only RESULT_OK with data whose KEY_PAYMENT_RESULT is 1
     * counts as paid, and a missing extra defaults to 0, so it fails. Code 55556 is only logged,
     * because that flow reports through its action listener. Code 50060 finishes the host activity
     * with a result asking it to open the appointment screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 55555) {
            if (resultCode == Activity.RESULT_OK) {
                if (null != data) {
                    int result = data.getIntExtra("KEY_PAYMENT_RESULT", 0);
                    if (result == 1) {
                        showConfirmScreen();
                    } else {
                        showPaymentFailedDialog();
                    }
                } else {
                    showPaymentFailedDialog();
                }
            } else {
                showPaymentFailedDialog();
            }
        }
        if (requestCode == 55556) {
            AppLogger.log("REQUEST_PAYMENT_VNPAY");
        }
        if (requestCode == 50060) {
            final Intent intent = new Intent();
            intent.putExtra("KEY_OPEN_SCREEN", "KEY_SCREEN_APPOINTMENT");
            getBaseActivity().setResult(Activity.RESULT_OK, intent);
            getBaseActivity().finish();
        }
    }

    /**
     * Reads patientRecord and appointmentPrice without null checks, so both must be set before a
     * payment can succeed.
     */
    private void showConfirmScreen() {
        final String customer = patientRecord.getPatientName();
        final String phone = patientRecord.getPatientPhoneNumber();
        final String email = patientRecord.getPatientEmail();
        final String address = patientRecord.getPatientAddress();
        final double totalFee = appointmentPrice.getTotalFee();
        final double discount = appointmentPrice.getDiscount();
        final double realAmounts = appointmentPrice.getActualFee();
        replace(getParentFragmentManager(), R.id.content, PaymentResultFragment.newInstance(false
                , customer, phone, email, address, paymentReference, totalFee, discount, realAmounts, paymentMethod, "KEY_SCREEN_APPOINTMENT"));
    }

    /**
     * The dialog cannot be dismissed by touch or back, so its single button is the only way out;
     * it finishes the host activity and asks it to open the appointment screen.
     */
    private void showPaymentFailedDialog() {
        AlertDialog alertDialog = AlertDialog.newInstance(getString(2131886134)
                , getString(2131886798));
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.setOnDialogButtonClickListener(new OnDialogSingleButtonClickListener() {
            @Override
            public void onPositiveButtonClick(Dialog dialog) {
                Intent intent = new Intent();
                intent.putExtra("KEY_OPEN_SCREEN", "KEY_SCREEN_APPOINTMENT");
                getBaseActivity().setResult(Activity.RESULT_OK, intent);
                getBaseActivity().finish();
            }
        });
        alertDialog.show(getParentFragmentManager(), null);
    }

    /**
     * For bank transfer the presenter sends an empty url, so only the bank details and reference
     * matter on that branch.
     */
    @Override
    public void showPayment(BankChannel paymentChannel, String url, String reference) {
        this.paymentReference = reference;
        if (paymentChannel.equals(BankChannel.BANK_TRANSFER)) {
            Bundle bundle = new Bundle();
            if (null != bankName) {
                bundle.putString("KEY_BANK_NAME", bankName);
            }
            if (null != bankNumber) {
                bundle.putString("KEY_BANK_NUMBER", bankNumber);
            }
            if (null != bankReceiver) {
                bundle.putString("KEY_BANK_RECEIVER", bankReceiver);
            }
            // The parent receives the stored bank details under this key, then this fragment is
            // popped so the parent can react.
            getParentFragmentManager().setFragmentResult("REQUEST_KEY_PAYMENT_APPOINTMENT_BANK_TRANSFER_ORDER_SUCCESS", bundle);
            onBackPressed();
        } else if (paymentChannel.equals(BankChannel.VNPAY) || paymentChannel.equals(BankChannel.ATM)) {
            // The vnp_TmnCode query parameter is read from the payment URL; if it is missing, an
            // empty string is passed on.
            final String tmn_code = Uri.parse(url).getQueryParameter("vnp_TmnCode");
            Intent intent = new Intent(getBaseContext(), VNP_AuthenticationActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("tmn_code", AppUtils.nullToEmpty(tmn_code));
            intent.putExtra("scheme", "openappointmentvnptehealth");
            intent.putExtra("is_sandbox", true);

            // The action listener is registered before the activity starts. SuccessBackAction
            // shows the confirmation screen; the three back actions flag the appointment tab for
            // reload and finish with a result; any other action string is ignored.
            VNP_AuthenticationActivity.r1(new VnpayActionListener() {
                @Override
                public void onAction(String action) {
                    AppLogger.log("action: " + action);
                    switch (action) {
                        case "SuccessBackAction":
                            showConfirmScreen();
                            break;
                        case "AppBackAction":
                        case "FaildBackAction":
                        case "WebBackAction":
                            AppSingleton.getInstance().setRequiredReloadAppointmentTab(true);
                            Intent intent = new Intent();
                            intent.putExtra("KEY_OPEN_SCREEN", "KEY_SCREEN_APPOINTMENT");
                            getBaseActivity().setResult(Activity.RESULT_OK, intent);
                            getBaseActivity().finish();
                            break;
                    }
                }
            });
            startActivityForResult(intent, 55556);
        } else {
            // Every other channel, such as VNPTPAY or VISA, opens the URL in OrderActivity, whose
            // result is handled under 55555.
            Intent intent = OrderActivity.createIntent(getBaseContext(), url, true);
            startActivityForResult(intent, 55555);
        }
    }
}

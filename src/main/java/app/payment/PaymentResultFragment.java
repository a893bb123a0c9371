/*
 * Shows a payment receipt built from the values that newInstance packs into the argument bundle,
 * then finishes the host activity with a result that names the screen to open next. onCreateView
 * inflates the binding, copies the arguments into fields in receive, fills the views in initData
 * and wires the buttons in listener. That order matters because initData and listener read both
 * the binding and those fields. The patient record and the alt-label flag are plain fields outside
 * the bundle, so they must be set on this instance before its view is created.
 */
package app.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.chronic.BankChannel;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.singleton.AppSingleton;

import unnamed.DateFormatter;

import app.binding.PaymentResultBinding;

import app.util.AppUtils;

public class PaymentResultFragment extends BaseFragment {
    /**
     * Assigned only in onCreateView, and every view method dereferences it, so they can run only
     * after inflation.
     */
    private PaymentResultBinding binding;

    /**
     * When true, the primary button is hidden and the secondary one gets the generic result label,
     * but where its click leads still depends on useAltLabel.
     */
    private boolean singleButton;
    /**
     * Read once by initData to pick the label and again by the click handler to pick the
     * destination, so setting it after the view exists changes where the button goes but not the
     * text it shows.
     */
    private boolean useAltLabel = false; // Chon nhan va hanh dong cua nut phu
    private BankChannel paymentMethod;

    private String customerName;
    private String phone;
    private String address;
    private String email;
    private String info;
    private double amountBefore;
    private double discount;
    private double amountAfter;

    private String returnScreen;
    /**
     * Optional; only finishToSpecialService reads it, and it adds it to the result only when it is
     * non-null.
     */
    private PatientRecord patientRecord;

    /**
     * Quay ve man hinh dat lich va yeu cau tai lai tab lich hen.
     */
    private void finishToAppointment() {
        // The reload flag goes on the shared singleton before the activity finishes; finishToHome
        // does the same, while finishToSpecialService leaves the flag untouched.
        AppSingleton.getInstance().setRequiredReloadAppointmentTab(true);
        Intent intent = new Intent();
        // The caller gets RESULT_OK with KEY_OPEN_SCREEN holding the target screen key, and no
        // other extras.
        intent.putExtra("KEY_OPEN_SCREEN", "KEY_SCREEN_APPOINTMENT");
        getBaseActivity().setResult(Activity.RESULT_OK, intent);
        getBaseActivity().finish();
    }

    /**
     * Quay ve man hinh trang chu va yeu cau tai lai tab lich hen.
     */
    private void finishToHome() {
        AppSingleton.getInstance().setRequiredReloadAppointmentTab(true);
        Intent intent = new Intent();
        intent.putExtra("KEY_OPEN_SCREEN", "KEY_SCREEN_HOME");
        getBaseActivity().setResult(Activity.RESULT_OK, intent);
        getBaseActivity().finish();
    }

    /**
     * Quay ve man hinh dich vu, kem ho so benh nhan neu co.
     */
    private void finishToSpecialService() {
        Intent intent = new Intent();
        intent.putExtra("KEY_OPEN_SCREEN", "KEY_SCREEN_MY_SPECIAL_SERVICE");
        if (patientRecord != null) {
            intent.putExtra("KEY_PATIENT_RECORD", patientRecord);
        }
        getBaseActivity().setResult(Activity.RESULT_OK, intent);
        getBaseActivity().finish();
    }

    public static PaymentResultFragment newInstance(boolean singleButton, String name, String phone, String email, String address, String info, double amountBefore, double discount, double amountAfter, BankChannel paymentMethod, String returnScreen) {
        // Each key here must match the one receive reads back; a mismatch silently leaves that
        // field at its default. A null paymentMethod is stored as well and later shows no payment
        // label or icon.
        Bundle args = new Bundle();
        args.putBoolean("KEY_SINGLE_BUTTON", singleButton);
        args.putString("KEY_NAME", name);
        args.putString("KEY_PHONE", phone);
        args.putString("KEY_EMAIL", email);
        args.putString("KEY_ADDRESS", address);
        args.putString("KEY_INFO", info);
        args.putDouble("KEY_BEFORE", amountBefore);
        args.putDouble("KEY_DISCOUNT", discount);
        args.putDouble("KEY_AFTER", amountAfter);
        args.putSerializable("KEY_PAYMENT_METHOD", paymentMethod);
        args.putString("KEY_RETURN_SCREEN", returnScreen);

        PaymentResultFragment fragment = new PaymentResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initData() {
        if (singleButton) {
            binding.primaryButton.setVisibility(View.GONE);
            binding.secondaryButton.setText(R.string.payment_result_button);
        } else {
            binding.primaryButton.setVisibility(View.VISIBLE);
            binding.primaryButton.setText(R.string.button_home);

            // The label mirrors the click action in listener: with the alt flag the button reads
            // close-center and opens the special service screen, otherwise it reads
            // return-to-service and opens the appointment screen.
            binding.secondaryButton.setText(getString(useAltLabel
                    ? R.string.button_close_center
                    : R.string.return_to_service
            ));
        }

        binding.labelFive.setText(AppUtils.nullToEmpty(customerName));
        binding.labelEight.setText(AppUtils.nullToEmpty(phone));

        // TextUtils.isEmpty is true for both null and "", so a missing address or email hides its
        // whole row instead of showing a blank value.
        if (!TextUtils.isEmpty(address)) {
            binding.firstLayout.setVisibility(View.VISIBLE);
            binding.labelOne.setText(address);
        } else {
            binding.firstLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(email)) {
            binding.secondLayout.setVisibility(View.VISIBLE);
            binding.labelFour.setText(email);
        } else {
            binding.secondLayout.setVisibility(View.GONE);
        }

        // Unlike the name and phone, info goes to the view without a null guard.
        binding.labelSix.setText(info);
        // Each amount is formatted and given a đ suffix; labelEleven and labelNine both show
        // amountAfter.
        binding.labelTen.setText(String.format("%sđ", AppUtils.formatVietnameseNumber(amountBefore)));
        binding.labelTwo.setText(String.format("%sđ", AppUtils.formatVietnameseNumber(discount)));
        binding.labelEleven.setText(String.format("%sđ", AppUtils.formatVietnameseNumber(amountAfter)));
        binding.labelNine.setText(String.format("%sđ", AppUtils.formatVietnameseNumber(amountAfter)));

        // The time text is produced while the view is being built, using an hour:minute, weekday,
        // day/month/year pattern.
        binding.labelThree.setText(DateFormatter.format("HH:mm - E, dd/MM/yyyy"));

        updatePaymentIcon();
    }

    private void updatePaymentIcon() {
        // With a null method, or a constant not handled below, the label and icon keep whatever
        // the layout defines.
        if (paymentMethod != null) {
            switch (paymentMethod) {
                case ATM:
                    binding.labelSeven.setText(R.string.payment_atm);
                    binding.photoImage.setImageResource(R.drawable.ic_chronic_atm_card);
                    break;
                case VISA:
                    binding.labelSeven.setText(getString(R.string.payment_visa));
                    binding.photoImage.setImageResource(R.drawable.ic_chronic_visa_card);
                    break;
                case VNPAY:
                    binding.labelSeven.setText(getString(R.string.payment_vnpay));
                    binding.photoImage.setImageResource(R.drawable.ic_chronic_vnpay);
                    break;
                case VNPTPAY:
                    binding.labelSeven.setText(getString(R.string.payment_vnptpay));
                    binding.photoImage.setImageResource(R.drawable.ic_chronic_vnptpay);
                    break;
                case BANK_TRANSFER:
                    binding.labelSeven.setText(getString(R.string.payment_bank_transfer));
                    binding.photoImage.setImageResource(R.drawable.ic_chronic_bank);
                    break;
            }
        }
    }

    private void listener() {
        // Nut phu
        binding.secondaryButton.setOnClickListener(view -> {
            if (useAltLabel) {
                finishToSpecialService();
            } else {
                finishToAppointment();
            }
        });

        // Nut chinh: ve Trang chu
        binding.primaryButton.setOnClickListener(view -> {
            finishToHome();
        });
    }

    private void receive() {
        // Without arguments every field keeps its Java default: false, null or 0.0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            singleButton = bundle.getBoolean("KEY_SINGLE_BUTTON");
            // The cast matches the putSerializable call in newInstance; a missing entry yields
            // null, which updatePaymentIcon tolerates.
            paymentMethod = (BankChannel) bundle.getSerializable("KEY_PAYMENT_METHOD");
            customerName = bundle.getString("KEY_NAME");
            phone = bundle.getString("KEY_PHONE");
            address = bundle.getString("KEY_ADDRESS");
            email = bundle.getString("KEY_EMAIL");
            info = bundle.getString("KEY_INFO");
            amountBefore = bundle.getDouble("KEY_BEFORE");
            discount = bundle.getDouble("KEY_DISCOUNT");
            amountAfter = bundle.getDouble("KEY_AFTER");
            returnScreen = bundle.getString("KEY_RETURN_SCREEN");
        }
    }

    /**
     * Thiet lap patient record
     */
    public void setPatientRecord(PatientRecord patientRecord) {
        this.patientRecord = patientRecord;
    }

    /**
     * Thiet lap kieu nut phu: true = ve man hinh dich vu, false = ve man hinh dat lich
     */
    public void setUseAltLabel(boolean useAltLabel) {
        this.useAltLabel = useAltLabel;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding has to exist before initData and listener touch its views, and receive has
        // to run before initData reads the fields.
        binding = PaymentResultBinding.inflate(inflater, container, false);

        receive();
        initData();
        listener();

        return binding.getRoot();
    }
}

/*
 * Android fragment for creating a new patient record or editing an existing one, filling its form
 * from arguments, a scanned QR code or an insurance-card lookup. The factory methods put a record,
 * a list of existing records and optional QR text into the arguments. onCreateView reads them,
 * fills the form, then wires the listeners. Clicks go through onClick to a presenter that is
 * attached in onCreate and detached in onDestroy, and it calls back onRecordCreated,
 * onRecordUpdated or onInsuranceCardLoaded. The views map to record fields as follows: cityInput
 * holds the name, zipInput the phone, phoneInput the address, addressInput the email, emailInput
 * the height and nameInput the weight.
 */
package patientrecord2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseFragment;
import com.sylerix.medihome.component.bottomsheet.card.IntroCardBottomSheet;
import com.sylerix.medihome.component.dialog.ConfirmDialog;
import com.sylerix.medihome.component.listener.OnDialogButtonClickListener;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.patientrecord.PatientRecordDto;
import com.sylerix.medihome.data.model.response.HealthInsuranceCard;
import com.sylerix.medihome.data.model.singleton.AppSingleton;
import com.sylerix.medihome.ui.common.qrscan.QrActivity;
import com.widget.DateView;

import app.binding.RegisterFormBinding;
import app.prefs.AppPreferences;
import app.ui.ToastHelper;
import app.util.AppUtils;
import app.util.ShowcaseHelper;

import unnamed.AppLogger;
import unnamed.DateFormatter;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

public class PatientRecordEditFragment extends BaseFragment implements PaymentMethod, View.OnClickListener {

    private PatientRecordContract<PaymentMethod> presenter;
    private RegisterFormBinding binding;
    private PatientRecord record;
    /**
     * State of the default toggle: it starts false, is copied from an existing record in initData
     * and is flipped in onClick.
     */
    private boolean defaultRecord;
    /**
     * Existing records, used only by the duplicate check and passed on to addRecord; this stays
     * null when the list argument was absent.
     */
    private List<PatientRecordDto> records;
    private String qrText;
    /**
     * Set from an existing record or from field 0 of a pipe-separated QR code, and sent unchanged
     * on submit; it stays null for a record typed in by hand.
     */
    private String patientId;
    /**
     * Set from an existing record or from an insurance-card lookup; the pipe-separated QR path
     * leaves it as it was.
     */
    private String healthInsuranceCode;

    public PatientRecordEditFragment() {
        defaultRecord = false;
    }

    /**
     * Copies the arguments into fields; it must run before initData, which branches on record and
     * reads qrText. Missing keys leave record and records null.
     */
    private void receive() {
        Bundle b = getArguments();
        if (b != null) {
            if (b.containsKey("KEY_ITEM"))
                record = (PatientRecord) b.getSerializable("KEY_ITEM");

            if (b.containsKey("KEY_LIST"))
                records = (List<PatientRecordDto>) b.getSerializable("KEY_LIST");

            qrText = b.getString("KEY_QR_TEXT");
        }
    }

    public static PatientRecordEditFragment newInstanceFromRecord(PatientRecord patientRecord) {

        Bundle b = new Bundle();
        b.putSerializable("KEY_ITEM", patientRecord);

        PatientRecordEditFragment screen = new PatientRecordEditFragment();
        screen.setArguments(b);
        return screen;
    }

    /**
     * A null list just omits the key, so isDuplicateRecord later returns false and addRecord
     * receives null.
     */
    public static PatientRecordEditFragment newInstanceFromList(List<PatientRecordDto> records) {

        Bundle b = new Bundle();

        if (records != null) {
            b.putSerializable("KEY_LIST", (Serializable) records);
        }

        PatientRecordEditFragment screen = new PatientRecordEditFragment();
        screen.setArguments(b);
        return screen;
    }

    /**
     * The QR text is stored even when null; initData parses it only when it is non-empty, and
     * showShowcase is skipped whenever it is set.
     */
    public static PatientRecordEditFragment newInstanceFromListAndQr(List<PatientRecordDto> records, String qr) {

        Bundle b = new Bundle();

        if (records != null) {
            b.putSerializable("KEY_LIST", (Serializable) records);
        }

        b.putString("KEY_QR_TEXT", qr);

        PatientRecordEditFragment screen = new PatientRecordEditFragment();
        screen.setArguments(b);
        return screen;
    }

    /**
     * Sets input limits, then fills the form either as a new record (title, optional QR prefill)
     * or from the existing record. It ends by refreshing the submit button and default icon so
     * both match the values just filled.
     */
    private void initData() {

        // The name field (cityInput) is upper-cased and capped at 254 characters.
        binding.cityInput.getEditText().setFilters(new InputFilter[]{
                new InputFilter.AllCaps(),
                new InputFilter.LengthFilter(254)
        });

        binding.cityInput.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);
        binding.cityInput.getEditText().setSingleLine();

        binding.phoneInput.getEditText().setSingleLine();

        // The birth date can be no later than today, and the lower bound is set with the year
        // 1920.
        binding.birthDate.setMaxDate(Calendar.getInstance());
        binding.birthDate.setMinDate(1920, 0, 1);

        // New records start with the login phone; for an existing record it is overwritten below.
        binding.zipInput.setText(AppPreferences.getInstance().getLoginPhone());

        if (record == null) {

            binding.titleView.getTextViewDescription().setText(getString(R.string.all_qr));
            // the line reads Scan QR code: a touch on it scans, as the QR icon beside it does
            binding.titleView.getTextViewDescription().setOnClickListener(v -> onClick(binding.avatarImage));
            defaultRecord = false;

            binding.titleView.setTitle(getString(R.string.all_new_account));

            if (!TextUtils.isEmpty(qrText)) {
                // QR text passed through the arguments is handled exactly as a fresh scan.
                handleQrText(qrText);
            }

        } else {

            binding.titleView.getTextViewDescription().setText(getString(R.string.all_default));

            binding.cityInput.setText(AppUtils.nullToEmpty(record.getPatientName()));
            // Stored dates are yyyy-MM-dd and the form shows dd/MM/yyyy, e.g. 1990-03-12 becomes
            // 12/03/1990.
            binding.birthDate.setText(DateFormatter.convert("yyyy-MM-dd", "dd/MM/yyyy", record.getPatientDob()));

            if (record.getPatientHeight() > 0)
                binding.emailInput.setText(AppUtils.formatNumberThreeDecimals(record.getPatientHeight()));

            // A zero or negative height or weight leaves its field empty rather than showing 0.
            // The gender line below checks femaleRadio when isPatientGender is true or the name is
            // empty, and maleRadio otherwise.
            if (record.getPatientWeight() > 0)
                binding.nameInput.setText(AppUtils.formatNumberThreeDecimals(record.getPatientWeight()));

            (record.isPatientGender() || TextUtils.isEmpty(record.getPatientName()) ? binding.femaleRadio : binding.maleRadio).setChecked(true);

            binding.zipInput.setText(AppUtils.nullToEmpty(record.getPatientPhoneNumber()));
            binding.phoneInput.setText(AppUtils.nullToEmpty(record.getPatientAddress()));
            // After the email is filled, the next line checks otherRadio only for an ethic value
            // of exactly "55"; any other value, null included, checks noneRadio.
            binding.addressInput.setText(AppUtils.nullToEmpty(record.getPatientEmail()));

            (!AppUtils.nullToEmpty(record.getPatientEthic()).equals("55") ? binding.noneRadio : binding.otherRadio).setChecked(true);

            // The title and the toggle icon follow the stored default flag.
            defaultRecord = record.isDefaultRecord();
            binding.titleView.setTitle(defaultRecord ? getString(R.string.all_accounts) : getString(R.string.all_new_account));

            // Kept so that a submit sends these values back unchanged unless a QR scan or a card
            // lookup replaces them.
            healthInsuranceCode = record.getPatientHealthInsuranceCode();
            patientId = record.getPatientId();
        }

        updateSubmitButton();
        updateDefaultToggle();
    }

    /**
     * Handles two QR formats. Codes with '$' need the network and go to the presenter, whose
     * result arrives in onInsuranceCardLoaded. All other codes are split on '|' and fill the form
     * locally, and malformed ones are ignored without a message.
     */
    private void handleQrText(String text) {

        // Codes containing '$' are looked up as health insurance cards
        if (text.contains("$")) {

            if (!isNetworkConnected()) {
                toastError(R.string.all_network_disconnected);
                return;
            }

            presenter.lookupInsuranceCard(text);
        } else {

            // String.split drops trailing empty fields, so a code whose last field is empty can
            // fall below six parts and be ignored.
            String[] parts = text.split("\\|");// [0]patientId | [2]name | [3]dob ddMMyyyy | [4]gender | [5]address

            AppLogger.debug("%s", parts.length);

            if (parts.length >= 6) {
                // patientId is stored before the date check, so it is kept even when a wrongly
                // sized date stops the rest of the form from being filled.
                patientId = parts[0];
                String name = parts[2];

                AppLogger.debug(name);

                String dob = parts[3];
                String gender = parts[4];
                String address = parts[5];

                // The date field must be exactly eight characters, read as ddMMyyyy.
                if (dob.length() == 8) {
                    binding.phoneInput.setText(AppUtils.nullToEmpty(address));
                    binding.cityInput.setText(AppUtils.nullToEmpty(name));

                    // For example, 01021990 becomes 01/02/1990, which is the format that
                    // isDuplicateRecord and the presenter convert from.
                    String convertedDob = String.format("%s/%s/%s", dob.substring(0, 2), dob.substring(2, 4), dob.substring(4, 8));
                    binding.birthDate.setText(convertedDob);

                    (gender.equals("Nam") ? binding.femaleRadio : binding.maleRadio).setChecked(true);

                    // The line above checks femaleRadio only for the exact value "Nam". The submit
                    // button is then refreshed because the name and date were just filled.
                    updateSubmitButton();
                }
            }
        }
    }

    private void showDefaultOn() {
        binding.buttonIcon.setIconLeft(ContextCompat.getDrawable(getBaseContext(), R.drawable.ic_check_circle_green_24dp));
    }

    private void showDefaultOff() {
        binding.buttonIcon.setIconLeft(ContextCompat.getDrawable(getBaseContext(), R.drawable.ic_check_circle_grey_24dp));
    }

    /**
     * Wires clicks for the toolbar back button, the avatar, the submit button, the default button
     * and the gender group. It runs after initData, so the text watchers never fire for the
     * initial fill; initData calls updateSubmitButton itself.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void listener() {

        binding.toolbar.setOnClickSingleButtonListener(this::onBackPressed);
        binding.avatarImage.setOnClickListener(this);
        binding.submitButton.setOnClickListener(this);
        binding.buttonIcon.setOnClickListener(this);
        binding.genderGroup.setOnClickListener(this);

        binding.scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftKeyboard(getBaseActivity());
                // Returning false leaves the touch unconsumed, so the scroll view still scrolls
                // after the keyboard is hidden.
                return false;
            }
        });

        binding.cityInput.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
            }
        });

        binding.birthDate.setOnChooseDateListener(new DateView.OnChooseDateListener() {
            @Override
            public void onChooseDate(int year, int month, int day) {
                updateSubmitButton();
            }
        });

        // phoneInput holds the address, which isFormValid does not check; this watcher only reruns
        // the same validity check.
        binding.phoneInput.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
            }
        });

    }

    /**
     * The QR showcase is offered only when the screen was not opened with QR text.
     */
    private void showShowcase() {
        if (TextUtils.isEmpty(qrText)) {
            ShowcaseHelper.showShowcaseDefault(getBaseActivity(), "SHOWCASE_QR_1", binding.avatarImage, 1, getString(R.string.showcase_qr_title), getString(R.string.showcase_qr_message)
            );
        }
    }

    private void updateDefaultToggle() {
        if (defaultRecord) {
            showDefaultOn();
        } else {
            showDefaultOff();
        }
    }

    /**
     * The form counts as valid when the birth date and the name (cityInput) are non-empty. All
     * other checks happen in the presenter on submit.
     */
    private boolean isFormValid() {

        if (TextUtils.isEmpty(binding.birthDate.getText())) {
            return false;
        }

        return !TextUtils.isEmpty(binding.cityInput.getText());
    }

    private void updateSubmitButton() {
        // Styles the submit button from the validity result; the submit case in onClick does not
        // call isFormValid and relies on the presenter's validation.
        AppUtils.styleButton(getBaseContext(), binding.submitButton, isFormValid());
    }

    /**
     * Matches a record on name ignoring case, exact date and gender. It returns false for an empty
     * name or date and for a null or empty list, and skips entries whose record, name or dob is
     * null.
     */
    private boolean isDuplicateRecord(List<PatientRecordDto> records, String name, String dob, boolean patientGender) {

        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(dob) || records == null || records.isEmpty())
            return false;

        // The form date is dd/MM/yyyy while stored dates are yyyy-MM-dd, so 12/03/1990 is compared
        // as 1990-03-12.
        String formattedDob = DateFormatter.convert("dd/MM/yyyy", "yyyy-MM-dd", dob);

        for (PatientRecordDto recordRoom : records) {

            if (recordRoom.getPatientRecord() == null ||
                    recordRoom.getPatientRecord().getPatientName() == null ||
                    recordRoom.getPatientRecord().getPatientDob() == null)
                continue;

            if (recordRoom.getPatientRecord().getPatientName().equalsIgnoreCase(name) &&
                    recordRoom.getPatientRecord().getPatientDob().equals(formattedDob) &&
                    recordRoom.getPatientRecord().isPatientGender() == patientGender) {

                return true;
            }
        }

        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter lives from onCreate to onDestroy, outside the view lifecycle, and its
        // callbacks use binding.
        presenter = new PatientRecordPresenter<>();
        presenter.onAttach(getContext(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = RegisterFormBinding.inflate(inflater, container, false);

        // The order is needed: receive sets record and qrText, initData reads them, and listener
        // attaches the watchers after the initial fill.
        receive();
        initData();
        listener();
        showShowcase();

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void onRecordCreated(PatientRecord patientRecord) {

        // Flags that the home screen must reload patient data.
        AppSingleton.getInstance().setHomeRequiredReloadPatientRecordInfo(true);

        hideSoftKeyboard(getBaseActivity());
        ToastHelper.showSuccessToast(getBaseContext(), getString(R.string.all_save_record_success));

        AppLogger.log(patientRecord);
        // A created record returns to the target fragment with no bundle, while an update returns
        // the record itself.
        finishWithRecord(null);
    }

    @Override
    public void onRecordUpdated(PatientRecord patientRecord) {

        AppSingleton.getInstance().setHomeRequiredReloadPatientRecordInfo(true);

        hideSoftKeyboard(getBaseActivity());

        AppLogger.log(patientRecord);

        ToastHelper.showSuccessToast(getBaseContext(), getString(R.string.all_save_record_success));

        finishWithRecord(patientRecord);
    }

    @Override
    public void onInsuranceCardLoaded(HealthInsuranceCard healthInsuranceCard) {

        // The card fills the insurance code, address, name, date and gender, and leaves patientId
        // unchanged. The date is set as returned, with no format conversion.
        healthInsuranceCode = healthInsuranceCard.getCode();

        binding.phoneInput.setText(AppUtils.nullToEmpty(healthInsuranceCard.getAddress()));
        binding.cityInput.setText(AppUtils.nullToEmpty(healthInsuranceCard.getName()));
        binding.birthDate.setText(healthInsuranceCard.getDob());
        (AppUtils.nullToEmpty(healthInsuranceCard.getGender()).equals("Nam") ? binding.femaleRadio : binding.maleRadio).setChecked(true);

        updateSubmitButton();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only handles the scan started with request code 1840, and only when the result is OK and
        // carries data.
        if (requestCode == 1840 && resultCode == Activity.RESULT_OK && data != null) {

            String qrText;

            // The text comes either from an image read by the scanner activity or from the camera
            // scan, and only the camera result is trimmed. A null becomes an empty string, which
            // handleQrText ignores because it has no '$' and splits to a single part.
            if (data.hasExtra("KEY_QR_RESULT_FROM_IMAGE")) {
                qrText = AppUtils.nullToEmpty(data.getStringExtra("KEY_QR_RESULT_FROM_IMAGE"));
            } else {
                IntentResult scanResult = IntentIntegrator.parseActivityResult(resultCode, data);
                qrText = AppUtils.nullToEmpty(scanResult.getContents()).trim();
            }

            AppLogger.debug(qrText);

            handleQrText(qrText);
        }
    }

    @Override
    public void onClick(View v) {

        // Branches on the view id: the first two ids toggle the default flag, the next one
        // submits, and the last one starts a QR scan.
        switch (v.getId()) {

            case 2131296464:
            case 2131296846:

                // A new record can toggle default on and off. An existing record can only switch
                // it on, and a second press does nothing, so updateRecord never unsets a default.
                if (record == null) {
                    defaultRecord = !defaultRecord;
                } else {
                    if (defaultRecord)
                        return;

                    defaultRecord = true;
                }

                updateDefaultToggle();

                break;

            case 2131296412:

                if (!isNetworkConnected()) {
                    toastError(R.string.all_network_disconnected);
                    return;
                }

                // The values are read by their stored meaning: cityInput gives the name,
                // addressInput the email, phoneInput the address and zipInput the phone.
                String name = binding.cityInput.getText().trim();
                String address = binding.addressInput.getText().trim();
                String phone = binding.phoneInput.getText().trim();
                // ethnic is true when noneRadio is checked, and the presenter stores true as "25"
                // and false as "55".
                boolean ethnic = binding.noneRadio.isChecked();
                String dob = binding.birthDate.getText().trim();
                String zip = binding.zipInput.getText().trim();

                // emailInput, which shows the height, is passed as weight, and nameInput, which
                // shows the weight, is passed as height. The presenter parses them back in the
                // same crossed order, so height lands in the height field again.
                String weight = binding.emailInput.getText();
                String height = binding.nameInput.getText();

                // A checked femaleRadio means patientGender is true, the same mapping initData
                // uses when reading.
                boolean patientGender = binding.femaleRadio.isChecked();

                if (record == null) {

                    // Only new records are checked for duplicates; confirming the dialog submits
                    // the values captured here.
                    if (isDuplicateRecord(records, name, dob, patientGender)) {

                        ConfirmDialog dialog = ConfirmDialog.newInstance(getString(R.string.all_duplicate_account_warning), getString(R.string.all_accept));

                        dialog.setOnDialogButtonClickListener(new OnDialogButtonClickListener() {

                            @Override
                            public void onNegativeButtonClick(Dialog dialog) {
                                dialog.cancel();
                            }

                            @Override
                            public void onPositiveButtonClick(Dialog dialog) {
                                presenter.addRecord(records, defaultRecord, name, patientGender, dob, ethnic, zip, phone, address, weight, height, patientId, healthInsuranceCode);
                                dialog.cancel();
                            }
                        });

                        dialog.show(getParentFragmentManager(), null);

                    } else {
                        presenter.addRecord(records, defaultRecord, name, patientGender, dob, ethnic, zip, phone, address, weight, height, patientId, healthInsuranceCode);
                    }

                } else {

                    // Passing the stored default flag lets the presenter call the default endpoint
                    // only when the flag changed.
                    presenter.updateRecord(record.getId(), record.isDefaultRecord(), defaultRecord, name, patientGender, dob, ethnic, zip, phone, address, weight, height, patientId, healthInsuranceCode);
                }

                break;

            case 2131296757:

                // The intro sheet shows once because the flag is set before display, so dismissing
                // the sheet also counts as shown; only its positive button starts the scan.
                if (!AppPreferences.getInstance().isIntroCardShown()) {

                    AppPreferences.getInstance().setIntroCardShown(true);

                    IntroCardBottomSheet dialog = IntroCardBottomSheet.newInstance();
                    dialog.setOnDialogButtonClickListener(new OnDialogButtonClickListener() {

                        @Override
                        public void onNegativeButtonClick(Dialog dialog) {
                            dialog.cancel();
                        }

                        @Override
                        public void onPositiveButtonClick(Dialog dialog) {

                            // The scan uses request code 1840, which onActivityResult matches.
                            IntentIntegrator.forSupportFragment(PatientRecordEditFragment.this)
                                    .addExtra("KEY_TITLE", getString(R.string.all_scan_qr_title))
                                    .setOrientationLocked(true)
                                    .setDesiredBarcodeFormats("QR_CODE")
                                    .setCaptureActivity(QrActivity.class)
                                    .setBeepEnabled(false)
                                    .setRequestCode(1840)
                                    .initiateScan();

                            dialog.cancel();
                        }
                    });

                    dialog.show(getParentFragmentManager(), null);
                } else {
                    IntentIntegrator.forSupportFragment(PatientRecordEditFragment.this)
                            .addExtra("KEY_TITLE", getString(R.string.all_scan_qr_title))
                            .setOrientationLocked(true)
                            .setDesiredBarcodeFormats("QR_CODE")
                            .setCaptureActivity(QrActivity.class)
                            .setBeepEnabled(false)
                            .setRequestCode(1840)
                            .initiateScan();
                }

                break;
        }
    }

    /**
     * Passes a null bundle when there is no record, and otherwise wraps the record under KEY_ITEM
     * for the target fragment.
     */
    private void finishWithRecord(PatientRecord record) {
        Bundle b = null;
        if (record != null) {
            b = new Bundle();
            b.putSerializable("KEY_ITEM", record);
        }

        onBackTargetFragmentResultOk(b);
    }
}

/*
 * Shows a bottom-sheet form for entering or editing one reading of a DiseaseType for a patient
 * record: a ChronicDiseaseGroup for most types, or a ChronicDiseaseBmi for BMI. A static factory
 * packs the record, type, edit flag and item into the fragment arguments. onCreateView reads these
 * back in receive(), lays out and pre-fills up to three numeric inputs plus a date and a time in
 * initData() and initDataEdit(), and wires clicks and text watchers in listener(). Submitting
 * sends the field texts and titles to the presenter, which is attached in onCreate and detached in
 * onDestroy. The presenter answers through the two success callbacks, which notify the listener
 * and close the sheet.
 */
package com.sylerix.medihome.component.bottomsheet.index.add;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.chronic.DiseaseType;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseBottomSheet;
import com.sylerix.medihome.component.listener.OnDataChangeListener;
import com.sylerix.medihome.data.model.ChronicDisease;
import com.sylerix.medihome.data.model.ChronicDiseaseBmi;
import com.sylerix.medihome.data.model.ChronicDiseaseGroup;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.widget.InputEditText;

import app.ui.ToastHelper;

import java.util.Calendar;
import java.util.Locale;

import unnamed.AppLogger;
import unnamed.DateFormatter;

import databinding.FormBinding;

import app.util.AppUtils;

public class IndexAddBottomSheet extends BaseBottomSheet implements IndexAddContract.View, View.OnClickListener {
    private FormBinding binding;

    /**
     * Set only by receive(). It decides which inputs are visible, how an edited item is mapped
     * onto the fields, which presenter method runs, and whether the glucose conversion watchers
     * are added.
     */
    private DiseaseType mBenh;
    /**
     * Group being edited. It is null in add mode and for BMI, because only edit() stores it.
     */
    private ChronicDiseaseGroup mItem;
    /**
     * BMI entry being edited. It is set only when the sheet is built with editBmi().
     */
    private ChronicDiseaseBmi mItemBmi;
    private PatientRecord mPatientRecord;
    private IndexAddContract.Presenter<IndexAddContract.View> mPresenter;

    /**
     * Switches the pre-fill and hint text, decides whether the existing item or null goes to the
     * presenter, and picks the success message.
     */
    private boolean isEdit = false;
    private OnDataChangeListener mOnDataChangeListener;

    /**
     * Add mode stores no item key, so receive() leaves both item fields null and isEdit false.
     */
    public static IndexAddBottomSheet add(final PatientRecord patientRecord, final DiseaseType benh) {
        Bundle args = new Bundle();
        args.putSerializable("KEY_PATIENT_RECORD", patientRecord);
        args.putSerializable("KEY_BENH", benh);
        args.putBoolean("KEY_EDIT", false);

        IndexAddBottomSheet fragment = new IndexAddBottomSheet();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Edit mode for non-BMI types. initDataEdit() matches the group's values to fields by
     * template-code prefix.
     */
    public static IndexAddBottomSheet edit(final PatientRecord patientRecord, final DiseaseType benh, final ChronicDiseaseGroup item) {
        Bundle args = new Bundle();
        args.putSerializable("KEY_PATIENT_RECORD", patientRecord);
        args.putSerializable("KEY_BENH", benh);
        args.putBoolean("KEY_EDIT", true);
        args.putSerializable("KEY_CHRONIC_DISEASE_GROUP", item);

        IndexAddBottomSheet fragment = new IndexAddBottomSheet();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Forces the type to BMI, so every BMI branch (layout, pre-fill, submit) is taken for this
     * item.
     */
    public static IndexAddBottomSheet editBmi(final PatientRecord patientRecord, final ChronicDiseaseBmi item) {
        Bundle args = new Bundle();
        args.putSerializable("KEY_PATIENT_RECORD", patientRecord);
        args.putSerializable("KEY_BENH", DiseaseType.BMI);
        args.putBoolean("KEY_EDIT", true);
        args.putSerializable("KEY_CHRONIC_DISEASE_BMI", item);

        IndexAddBottomSheet fragment = new IndexAddBottomSheet();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter lives from onCreate to onDestroy and calls back into this sheet through
        // IndexAddContract.View.
        mPresenter = new IndexAddPresenter<>();
        mPresenter.onAttach(getBaseContext(), this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FormBinding.inflate(inflater, container, false);

        // Order matters. receive() must set mBenh before initData() switches on it. initData()
        // also runs before listener(), so the pre-filled glucose values are not rewritten by the
        // conversion watchers added there.
        receive();
        initData();
        listener();

        return binding.getRoot();
    }

    private void initData() {
        // Each case chooses which of the three inputs show and sets their titles and hints. For
        // BMI, nameInput holds height and phoneInput holds weight, the same mapping insert() and
        // initDataEdit() rely on.
        switch (mBenh) {
            case HUYET_AP:
                binding.nameInput.setVisibility(View.VISIBLE);
                binding.phoneInput.setVisibility(View.VISIBLE);
                binding.emailInput.setVisibility(View.GONE);
                binding.nameInput.setTitle(getString(2131886569));
                binding.nameInput.setHint(getString(2131886595));
                binding.phoneInput.setTitle(getString(2131886565));
                binding.phoneInput.setHint(getString(2131886591));
                break;
            case NHIP_TIM:
                binding.nameInput.setVisibility(View.VISIBLE);
                binding.phoneInput.setVisibility(View.GONE);
                binding.emailInput.setVisibility(View.GONE);
                binding.nameInput.setTitle(getString(2131886566));
                binding.nameInput.setHint(getString(2131886593));
                break;
            case DUONG_HUYET:
                binding.nameInput.setVisibility(View.VISIBLE);
                binding.phoneInput.setVisibility(View.VISIBLE);
                binding.emailInput.setVisibility(View.VISIBLE);
                binding.nameInput.setTitle(getString(2131886563));
                binding.nameInput.setHint(getString(2131886588));
                binding.phoneInput.setTitle(getString(2131886564));
                binding.phoneInput.setHint(getString(2131886592));
                binding.emailInput.setTitle(getString(2131886562));
                // Only DUONG_HUYET shows emailInput, and it starts with the text 0 rather than
                // empty.
                binding.emailInput.setText("0");
                break;
            case SPO2:
                binding.nameInput.setVisibility(View.VISIBLE);
                binding.phoneInput.setVisibility(View.GONE);
                binding.emailInput.setVisibility(View.GONE);
                binding.nameInput.setTitle(getString(2131886568));
                binding.nameInput.setHint(getString(2131886594));
                break;
            case NHIET_DO:
                binding.nameInput.setVisibility(View.VISIBLE);
                binding.phoneInput.setVisibility(View.GONE);
                binding.emailInput.setVisibility(View.GONE);
                binding.nameInput.setTitle(getString(2131886570));
                binding.nameInput.setHint(getString(2131886596));
                break;
            case BMI:
                binding.nameInput.setVisibility(View.VISIBLE);
                binding.phoneInput.setVisibility(View.VISIBLE);
                binding.emailInput.setVisibility(View.GONE);
                binding.nameInput.setTitle(getString(2131886531));
                binding.nameInput.setHint(getString(2131886589));
                binding.phoneInput.setTitle(getString(2131887531));
                binding.phoneInput.setHint(getString(2131886590));
                break;
        }
        binding.hintText.setText(2131886118);

        // Add-mode default is today's date, with the picker bounded by a fixed minimum and by the
        // current moment as maximum.
        final String currentDate = DateFormatter.format("dd/MM/yyyy");
        binding.dateView.setText(currentDate);
        binding.dateView.setMinDate(2021, Calendar.JANUARY, 1);
        binding.dateView.setMaxDate(Calendar.getInstance());

        // titleText holds the time as HH:mm. onClick parses it back in that exact form.
        final String currentTime = DateFormatter.format("HH:mm");
        binding.titleText.setText(currentTime);

        // All three inputs take decimal numbers only. Their contents are still read as strings and
        // passed on as text.
        binding.nameInput.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        binding.phoneInput.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        binding.emailInput.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        // Runs last so that edit values replace the add-mode defaults set above.
        initDataEdit();
    }

    private void initDataEdit() {
        if (!isEdit) {
            return;
        }

        // The hint switches as soon as edit mode is on, even if the item turns out null and an
        // early return keeps the add defaults.
        binding.hintText.setText(2131887476);

        if (mBenh.equals(DiseaseType.BMI)) {
            if (mItemBmi == null) {
                return;
            }

            // If the stored input time formats to an empty string, the current date is used
            // instead. The time below has the same fallback.
            String date = DateFormatter.format("dd/MM/yyyy", mItemBmi.getInputTime());
            if (TextUtils.isEmpty(date)) {
                date = DateFormatter.format("dd/MM/yyyy");
            }
            binding.dateView.setText(date);

            String time = DateFormatter.format("HH:mm", mItemBmi.getInputTime());
            if (TextUtils.isEmpty(time)) {
                time = DateFormatter.format("HH:mm");
            }
            binding.titleText.setText(time);

            binding.nameInput.setText(AppUtils.formatNumberThreeDecimals(mItemBmi.getInputHeight()));
            binding.phoneInput.setText(AppUtils.formatNumberThreeDecimals(mItemBmi.getInputWeight()));
        } else {
            if (mItem == null) {
                return;
            }

            String date = DateFormatter.format("dd/MM/yyyy", mItem.getInputTime());
            if (TextUtils.isEmpty(date)) {
                date = DateFormatter.format("dd/MM/yyyy");
            }
            binding.dateView.setText(date);

            String time = DateFormatter.format("HH:mm", mItem.getInputTime());
            if (TextUtils.isEmpty(time)) {
                time = DateFormatter.format("HH:mm");
            }
            binding.titleText.setText(time);

            // Each ChronicDisease in the group is one measured value, and its template-code prefix
            // picks the field. For HUYET_AP, a code starting BP_SYS fills nameInput and BP_DIAS
            // fills phoneInput. Codes with no matching prefix are skipped, and a later match
            // overwrites an earlier one.
            for (ChronicDisease chronicDisease : mItem.getPatientChronicDiseases()) {
                String chronicDiseaseTemplateCode = chronicDisease.getChronicDiseaseTemplateCode();

                if (mBenh.equals(DiseaseType.HUYET_AP)) {
                    if (chronicDiseaseTemplateCode.startsWith("BP_SYS")) {
                        binding.nameInput.setText(AppUtils.formatNumberThreeDecimals(chronicDisease.getInputValue()));
                    } else if (chronicDiseaseTemplateCode.startsWith("BP_DIAS")) {
                        binding.phoneInput.setText(AppUtils.formatNumberThreeDecimals(chronicDisease.getInputValue()));
                    }
                } else if (mBenh.equals(DiseaseType.DUONG_HUYET)) {
                    // DUONG_HUYET is the only type that fills all three fields, matching the three
                    // inputs initData() shows for it.
                    if (chronicDiseaseTemplateCode.startsWith("BSs")) {
                        binding.nameInput.setText(AppUtils.formatNumberThreeDecimals(chronicDisease.getInputValue()));
                    } else if (chronicDiseaseTemplateCode.startsWith("BS_mmolL")) {
                        binding.phoneInput.setText(AppUtils.formatNumberThreeDecimals(chronicDisease.getInputValue()));
                    } else if (chronicDiseaseTemplateCode.startsWith("BS_HbA1c")) {
                        binding.emailInput.setText(AppUtils.formatNumberThreeDecimals(chronicDisease.getInputValue()));
                    }
                } else if (mBenh.equals(DiseaseType.NHIP_TIM)
                        && chronicDiseaseTemplateCode.startsWith("HB")) {
                    binding.nameInput.setText(AppUtils.formatNumberThreeDecimals(chronicDisease.getInputValue()));
                } else if (mBenh.equals(DiseaseType.NHIET_DO)
                        && chronicDiseaseTemplateCode.startsWith("TEMP")) {
                    binding.nameInput.setText(AppUtils.formatNumberThreeDecimals(chronicDisease.getInputValue()));
                } else if (mBenh.equals(DiseaseType.SPO2)
                        && chronicDiseaseTemplateCode.startsWith("SPO2")) {
                    binding.nameInput.setText(AppUtils.formatNumberThreeDecimals(chronicDisease.getInputValue()));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Routes by view id: one id closes the sheet, one submits, and two ids both open the time
        // picker.
        switch (v.getId()) {
            case 2131296428:
                dismiss();
                break;
            case 2131296412:
                insert();
                break;
            case 2131296763:
            case 2131297353: {
                String currentTime = binding.titleText.getText().toString();

                // The picker starts from the shown time, so "14:05" gives hour 14 and minute 5.
                // Empty text, or text that does not split into exactly two parts, falls back to
                // 08:00.
                int hour = 8;
                int minute = 0;
                if (!TextUtils.isEmpty(currentTime)) {
                    final String[] time = currentTime.split(":");
                    if (time.length == 2) {
                        hour = Integer.parseInt(time[0]);
                        minute = Integer.parseInt(time[1]);
                    }
                }

                // Uses the holo light theme on API level N and a theme resource on every other
                // level. The 24-hour picker writes the result back zero-padded, so 9 and 5 become
                // "09:05", which keeps the HH:mm form parsed above.
                TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), (Build.VERSION.SDK_INT != Build.VERSION_CODES.N) ? 2131951958 : AlertDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        binding.titleText.setText(String.format(Locale.getDefault(), "%02d:%02d", hourOfDay, minute));
                    }
                }, hour, minute, true);
                timePickerDialog.show();
                break;
            }
        }
    }

    private void insert() {
        // Checked before anything is sent. With no connection, an error toast is shown and the
        // presenter is not called.
        if (!isNetworkConnected()) {
            toastError(2131887040);
            return;
        }

        // BMI sends only height and weight. Other types send all three inputs plus mBenh, even
        // fields hidden for that type. Each value goes with its field title. In edit mode the
        // existing item is passed, otherwise null.
        if (mBenh.equals(DiseaseType.BMI)) {
            if (isEdit) {
                mPresenter.insertOrUpdateBmi(
                        mItemBmi,
                        mPatientRecord.getId(),
                        binding.nameInput.getText(),
                        binding.phoneInput.getText(),
                        binding.nameInput.getTitle(),
                        binding.phoneInput.getTitle(),
                        binding.dateView.getText(),
                        binding.titleText.getText().toString()
                );
            } else {
                mPresenter.insertOrUpdateBmi(
                        null,
                        mPatientRecord.getId(),
                        binding.nameInput.getText(),
                        binding.phoneInput.getText(),
                        binding.nameInput.getTitle(),
                        binding.phoneInput.getTitle(),
                        binding.dateView.getText(),
                        binding.titleText.getText().toString()
                );
            }
        } else {
            if (isEdit) {
                mPresenter.insertOrUpdate(
                        mItem,
                        mPatientRecord.getId(),
                        mBenh,
                        binding.nameInput.getText(),
                        binding.phoneInput.getText(),
                        binding.emailInput.getText(),
                        binding.nameInput.getTitle(),
                        binding.phoneInput.getTitle(),
                        binding.emailInput.getTitle(),
                        binding.dateView.getText(),
                        binding.titleText.getText().toString()
                );
            } else {
                mPresenter.insertOrUpdate(
                        null,
                        mPatientRecord.getId(),
                        mBenh,
                        binding.nameInput.getText(),
                        binding.phoneInput.getText(),
                        binding.emailInput.getText(),
                        binding.nameInput.getTitle(),
                        binding.phoneInput.getTitle(),
                        binding.emailInput.getTitle(),
                        binding.dateView.getText(),
                        binding.titleText.getText().toString()
                );
            }
        }
    }

    private void listener() {
        // When the dialog appears, the sheet is forced to its fully expanded state. Any failure in
        // that cast or lookup is only logged, and the sheet keeps its default state.
        if (getDialog() != null) {
            getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    try {
                        BottomSheetDialog dialog = (BottomSheetDialog) dialogInterface;
                        FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
                        if (bottomSheet != null) {
                            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                        }
                    } catch (Exception e) {
                        AppLogger.error(e.getMessage());
                    }
                }
            });
        }

        // All four views share onClick, which tells them apart by id.
        binding.iconImage.setOnClickListener(this);
        binding.submitButton.setOnClickListener(this);
        binding.actionButton.setOnClickListener(this);
        binding.titleText.setOnClickListener(this);

        // Each watcher writes into the other field only while that field lacks focus. The field
        // the user is typing in therefore drives the conversion, and the write it causes does not
        // bounce back.
        if (mBenh.equals(DiseaseType.DUONG_HUYET)) {
            // Keep the mg/dL and mmol/L fields in sync (factor 18)
            binding.nameInput.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    final String number = editable.toString().trim();
                    if (!binding.phoneInput.hasFocus()) {
                        // Empty text or a leading separator clears phoneInput. A comma counts as a
                        // decimal point. A zero value leaves phoneInput untouched. For example, 90
                        // becomes 90 / 18 = 5.0.
                        if (!number.isEmpty() && !number.startsWith(".") && !number.startsWith(",")) {
                            double x = Double.parseDouble(number.replace(',', '.'));
                            if (x != 0) {
                                x = x / 18.0;
                                binding.phoneInput.setText(AppUtils.formatNumberOneDecimal(x));
                            }
                        } else {
                            binding.phoneInput.setText("");
                        }
                    }
                }
            });

            binding.phoneInput.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    final String number = editable.toString().trim();
                    if (!binding.nameInput.hasFocus()) {
                        if (!number.isEmpty() && !number.startsWith(".") && !number.startsWith(",")) {
                            double x = Double.parseDouble(number.replace(',', '.'));
                            if (x != 0) {
                                // The reverse direction rounds up before formatting. For example,
                                // 5.55 × 18 = 99.9 becomes 100, while 5.5 gives exactly 99.
                                x = Math.ceil(x * 18.0);
                                binding.nameInput.setText(AppUtils.formatNumberOneDecimal(x));
                            }
                        } else {
                            binding.nameInput.setText("");
                        }
                    }
                }
            });
        }
    }

    /**
     * With no arguments, every field keeps its default. Keys that are absent yield null items and
     * false for isEdit, which is how add mode arrives here.
     */
    private void receive() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mBenh = (DiseaseType) arguments.getSerializable("KEY_BENH");
            mPatientRecord = (PatientRecord) arguments.getSerializable("KEY_PATIENT_RECORD");
            isEdit = arguments.getBoolean("KEY_EDIT");
            mItem = (ChronicDiseaseGroup) arguments.getSerializable("KEY_CHRONIC_DISEASE_GROUP");
            mItemBmi = (ChronicDiseaseBmi) arguments.getSerializable("KEY_CHRONIC_DISEASE_BMI");
        }
    }

    @Override
    public void onDestroy() {
        // Releases the presenter attached in onCreate before the fragment itself is torn down.
        mPresenter.onDetach();
        super.onDestroy();
    }

    /**
     * Called on a successful save of either kind. If it was never set, saves still complete
     * without notification.
     */
    public void setOnDataChangeListener(OnDataChangeListener mOnDataChangeListener) {
        this.mOnDataChangeListener = mOnDataChangeListener;
    }

    @Override
    public void onInsertOrUpdateSuccess() {
        if (mOnDataChangeListener != null) {
            mOnDataChangeListener.onDataChange(4);
        }
        ToastHelper.showSuccessToast(getBaseContext(), getString(isEdit ? 2131887480 : 2131886617));
        this.dismiss();
    }

    @Override
    public void onInsertOrUpdateBmiSuccess() {
        if (mOnDataChangeListener != null) {
            mOnDataChangeListener.onDataChange(4);
        }
        ToastHelper.showSuccessToast(getBaseContext(), getString(isEdit ? 2131887480 : 2131886617));
        this.dismiss();
    }
}

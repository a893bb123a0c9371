/*
 * Shows a read-only summary of one patient record in a bottom sheet. newInstance stores the record
 * in the fragment arguments. onCreateView inflates the layout, reads the record back, fills the
 * text fields and wires the listeners. When the dialog appears, the sheet is forced fully
 * expanded, and the image button closes it.
 */
package com.sylerix.medihome.component.bottomsheet.index;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseBottomSheet;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;

import app.binding.ButtonImageItemBinding;
import app.util.AppUtils;
import unnamed.AppLogger;
import unnamed.DateFormatter;

public class IndexPatientInfoBottomSheet extends BaseBottomSheet {

    private ButtonImageItemBinding binding;
    private PatientRecord mPatientRecord;

    /**
     * Copies record fields into the layout and relies on receive having set mPatientRecord first.
     * Name, email and address pass through nullToEmpty, so missing values show as blank text.
     */
    private void initData() {
        binding.dateText.setText(AppUtils.nullToEmpty(mPatientRecord.getPatientName()));
        // Reformats the stored date of birth from the year-first pattern to the day-first pattern
        // before it is shown.
        String formatDate = DateFormatter.convert("yyyy-MM-dd", "dd/MM/yyyy", mPatientRecord.getPatientDob());
        String patientGender = getString(mPatientRecord.isPatientGender() ? R.string.male : R.string.female);
        // The detail line reads "<gender label> - <formatted date>". A true gender flag picks the
        // male string and false picks the female one.
        binding.detailText.setText(String.format("%s - %s", patientGender, formatDate));
        binding.priceText.setText(AppUtils.nullToEmpty(mPatientRecord.getPatientEmail()));
        binding.titleText.setText(AppUtils.nullToEmpty(mPatientRecord.getPatientAddress()));
        // BMI is shown only when weight is positive, so a weight of 0 shows "---" here. Height and
        // weight below apply the same rule to their own values.
        binding.subtitleText.setText(mPatientRecord.getPatientWeight() > 0 ? AppUtils.formatVietnameseNumber(mPatientRecord.getPatientBMI()) : "---");
        binding.countText.setText(mPatientRecord.getPatientHeight() > 0 ? String.format("%s cm", AppUtils.formatVietnameseNumber(mPatientRecord.getPatientHeight())) : "---");
        binding.statusText.setText(mPatientRecord.getPatientWeight() > 0 ? String.format("%s kg", AppUtils.formatVietnameseNumber(mPatientRecord.getPatientWeight())) : "---");
    }

    private void listener() {

        if (getDialog() != null) {
            // Expands the sheet fully once it is shown so the whole summary is visible without
            // dragging. When no dialog exists, this is skipped.
            getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    try {
                        BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
                        FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
                        if (bottomSheet != null) {
                            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                        }
                    } catch (Exception e) {
                        AppLogger.log(e.getMessage());
                    }
                }
            });
        }

        binding.buttonImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public static IndexPatientInfoBottomSheet newInstance(PatientRecord dto) {
        Bundle args = new Bundle();
        // This key must match the one read back in receive.
        args.putSerializable("KEY_PATIENT_RECORD", dto);
        IndexPatientInfoBottomSheet fragment = new IndexPatientInfoBottomSheet();
        fragment.setArguments(args);
        return fragment;
    }

    private void receive() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPatientRecord = (PatientRecord) bundle.getSerializable("KEY_PATIENT_RECORD");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The binding must exist before initData and listener touch its views, and receive must
        // run before initData reads the record.
        binding = ButtonImageItemBinding.inflate(inflater, container, false);
        receive();
        initData();
        listener();
        return binding.getRoot();
    }
}

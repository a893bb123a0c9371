/*
 * Shows one grouped chronic measurement in a bottom sheet, laid out according to the DiseaseType
 * passed to newInstance. initData() sets the edit button and the title, then dispatches on mBenh
 * to an update method. That method scans the group's ChronicDisease records by template-code
 * prefix and hands each match to AppUtils.bindChronicDiseaseValue with a label, a unit and a set
 * of views. Two-value types fill the top and bottom cards, while single-value types use only the
 * top card and hide the bottom one. Any comment appears below, and the edit button reports to
 * OnButtonClickListener before closing.
 */
package com.sylerix.medihome.component.bottomsheet.index;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.chronic.DiseaseType;

import com.sylerix.medihome.component.base.BaseBottomSheet;
import com.sylerix.medihome.data.model.ChronicDisease;
import com.sylerix.medihome.data.model.ChronicDiseaseGroup;

import unnamed.AppLogger;
import unnamed.DateFormatter;

import app.binding.DetailPageBinding2;

import app.util.AppUtils;

public class IndexDetailBottomSheet extends BaseBottomSheet {

    private boolean isChronicShared;

    private DetailPageBinding2 binding;

    /**
     * The DiseaseType chosen by the caller decides which update method initData() runs.
     */
    private DiseaseType mBenh;
    private ChronicDiseaseGroup mItem;

    private IndexDetailBottomSheet.OnButtonClickListener mOnButtonClickListener;

    public IndexDetailBottomSheet() {
        isChronicShared = false;
    }

    private void initData() {
        // The button is visible only for an entry that is not shared, has an input time above 0
        // and has no comment; INVISIBLE keeps its space in the layout.
        binding.actionButton.setVisibility(!isChronicShared && mItem.getInputTime() > 0 && TextUtils.isEmpty(mItem.getComment()) ? View.VISIBLE : View.INVISIBLE);
        binding.titleText.setText(DateFormatter.format("dd/MM/yyyy HH:mm", mItem.getInputTime()));
        // A DiseaseType not listed here runs no update method, so the cards keep their layout
        // contents.
        switch (mBenh) {
            case HUYET_AP:
                updateHuyetAp();
                break;
            case DUONG_HUYET:
                updateDuongHuyet();
                break;
            case NHIP_TIM:
                updateNhipTim();
                break;
            case NHIET_DO:
                updateNhietDo();
                break;
            case SPO2:
                updateSpo2();
                break;
        }
        if (!TextUtils.isEmpty(mItem.getComment())) {
            binding.contentLayout.setVisibility(View.VISIBLE);
            binding.subtitleText.setText(mItem.getComment());
        } else {
            binding.contentLayout.setVisibility(View.GONE);
        }
    }

    private void listener() {
        binding.imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnButtonClickListener != null) mOnButtonClickListener.onEditButtonClick();
                dismiss();
            }
        });
    }

    /**
     * These keys must match receive(); the boolean is stored boxed and read with getBoolean, which
     * gives false if the key is absent.
     */
    public static IndexDetailBottomSheet newInstance(DiseaseType benh, ChronicDiseaseGroup item, boolean isChronicShared) {
        Bundle args = new Bundle();
        args.putSerializable("KEY_BENH", benh);
        args.putSerializable("KEY_CHRONIC_DISEASE_GROUP", item);
        args.putSerializable("KEY_CHRONIC_SHARED", isChronicShared);
        IndexDetailBottomSheet fragment = new IndexDetailBottomSheet();
        fragment.setArguments(args);
        return fragment;
    }

    private void receive() {
        Bundle args = getArguments();
        if (args != null) {
            mBenh = (DiseaseType) args.getSerializable("KEY_BENH");
            mItem = (ChronicDiseaseGroup) args.getSerializable("KEY_CHRONIC_DISEASE_GROUP");
            isChronicShared = args.getBoolean("KEY_CHRONIC_SHARED");
        }
    }

    private void updateDuongHuyet() {
        // With no records the cards keep their layout contents, and only the title and comment get
        // filled.
        if (mItem.getPatientChronicDiseases() == null) return;

        // Both values start at 0, so a group without a BSs or BS_mmolL record shows 0 for that
        // half of the note line.
        double mmolL = 0;
        double mgDl = 0;
        for (ChronicDisease record : mItem.getPatientChronicDiseases()) {
            if (record.getChronicDiseaseTemplateCode() == null) continue;

            // Each record matches at most one prefix; if two records share a prefix, the later one
            // overwrites the views and the stored value of the earlier one.
            if (record.getChronicDiseaseTemplateCode().startsWith("BSs")) {
                String format = String.format("%s (%s) / (%s)", getString(2131886167), "mg/dL", "mmol/l");
                // The BSs record fills the top card with the mg/dL unit, and its value is kept for
                // the combined note line.
                AppUtils.bindChronicDiseaseValue(getBaseContext(), record, format, "mg/dL", binding.valueText, binding.noteText, binding.bodyText, binding.topCard);
                mgDl = record.getInputValue();
            } else if (record.getChronicDiseaseTemplateCode().startsWith("BS_mmolL")) {
                // The mmol/l value is only stored and appears nowhere except the combined note
                // below.
                mmolL = record.getInputValue();
            } else if (record.getChronicDiseaseTemplateCode().startsWith("BS_HbA1c")) {
                // An HbA1c record, if present, fills the bottom card with a percent unit.
                AppUtils.bindChronicDiseaseValue(getBaseContext(), record, getString(2131886557), "%", binding.detailText, binding.footerText, binding.labelText, binding.bottomCard);
            }
        }

        AppLogger.info(String.format("%s / %s", AppUtils.formatVietnameseNumber(mgDl), AppUtils.formatVietnameseNumber(mmolL)));
        // This is set after the loop so the combined line replaces anything the loop put in
        // noteText. Example: records of 108 mg/dL and 6 mmol/l give 108 and 6, each formatted by
        // AppUtils.formatVietnameseNumber, joined by " / ".
        binding.noteText.setText(String.format("%s / %s", AppUtils.formatVietnameseNumber(mgDl), AppUtils.formatVietnameseNumber(mmolL)));
    }

    private void updateHuyetAp() {
        if (mItem.getPatientChronicDiseases() == null) return;

        for (ChronicDisease record : mItem.getPatientChronicDiseases()) {
            if (record.getChronicDiseaseTemplateCode() == null) continue;

            // A BP_SYS record fills the top card and a BP_DIAS record fills the bottom card, both
            // in mmHg.
            if (record.getChronicDiseaseTemplateCode().startsWith("BP_SYS")) {
                AppUtils.bindChronicDiseaseValue(getBaseContext(), record, getString(2131887398), "mmHg", binding.valueText, binding.noteText, binding.bodyText, binding.topCard);
            } else if (record.getChronicDiseaseTemplateCode().startsWith("BP_DIAS")) {
                AppUtils.bindChronicDiseaseValue(getBaseContext(), record, getString(2131886354), "mmHg", binding.detailText, binding.footerText, binding.labelText, binding.bottomCard);
            }
        }
    }

    private void updateNhietDo() {
        updateSingleColumn("TEMP", getString(2131887401), "\u00b0C");
    }

    private void updateNhipTim() {
        updateSingleColumn("HB", getString(2131886529), "bpm");
    }

    /**
     * The first argument is the template-code prefix to match, the second is the label and the
     * third is the unit. Every matching record is bound to the top card, so the last match in the
     * list wins.
     */
    private void updateSingleColumn(String temperature, String temperature2, String mdo) {
        // The bottom card is hidden before the null check, so it is gone even when the group has
        // no records.
        binding.bottomCard.setVisibility(View.GONE);

        if (mItem.getPatientChronicDiseases() == null) return;

        for (ChronicDisease record : mItem.getPatientChronicDiseases()) {
            if (record.getChronicDiseaseTemplateCode() == null) continue;

            if (record.getChronicDiseaseTemplateCode().startsWith(temperature)) {
                AppUtils.bindChronicDiseaseValue(getBaseContext(), record, temperature2, mdo, binding.valueText, binding.noteText, binding.bodyText, binding.topCard);
            }
        }
    }

    private void updateSpo2() {
        updateSingleColumn("SPO2", getString(2131887336), "%");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DetailPageBinding2.inflate(inflater, container, false);
        // receive() fills mBenh and mItem, which initData() reads, so these two calls cannot be
        // swapped.
        receive();
        initData();
        listener();
        return binding.getRoot();
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        mOnButtonClickListener = listener;
    }

    public interface OnButtonClickListener {
        void onEditButtonClick();
    }
}

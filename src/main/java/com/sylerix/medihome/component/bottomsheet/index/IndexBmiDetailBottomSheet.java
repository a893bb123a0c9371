/*
 * Shows one BMI measurement in a bottom sheet: its time, height and weight, the normal range, the
 * computed BMI with its status colour, and any comment. newInstance packs the ChronicDiseaseBmi
 * and the shared flag into arguments. onCreateView reads them back in receive() before initData()
 * fills the views, and listener() then wires the close and edit buttons. The edit button reports
 * to OnButtonClickListener and then closes the sheet.
 */
package com.sylerix.medihome.component.bottomsheet.index;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.sylerix.medihome.component.base.BaseBottomSheet;
import com.sylerix.medihome.data.model.ChronicDiseaseBmi;

import unnamed.AppLogger;
import unnamed.DateFormatter;

import app.binding.DetailPageBinding2;

import app.util.AppUtils;

public class IndexBmiDetailBottomSheet extends BaseBottomSheet {

    /**
     * Starts as false and stays false when no arguments are set.
     */
    private boolean isChronicShared;

    private DetailPageBinding2 binding;

    private ChronicDiseaseBmi mItem;

    private IndexBmiDetailBottomSheet.OnButtonClickListener mOnButtonClickListener;

    public IndexBmiDetailBottomSheet() {
        isChronicShared = false;
    }

    private void initData() {
        // Without an item the sheet closes at once and no view is filled; listener() still runs
        // afterwards.
        if (mItem == null) {
            dismiss();
            return;
        }
        // The edit button shows only for an entry that is not shared, has an input time above 0
        // and has no comment. INVISIBLE rather than GONE keeps its space in the layout. Example:
        // shared false, time 1 and an empty comment give VISIBLE, while any comment hides the
        // button.
        binding.actionButton.setVisibility(!isChronicShared && mItem.getInputTime() > 0 && TextUtils.isEmpty(mItem.getComment()) ? View.VISIBLE : View.INVISIBLE);
        binding.titleText.setText(DateFormatter.format("dd/MM/yyyy HH:mm", mItem.getInputTime()));
        updateBmi();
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

    public static IndexBmiDetailBottomSheet newInstance(ChronicDiseaseBmi item, boolean isChronicShared) {
        Bundle args = new Bundle();
        // These keys must match the ones read in receive(); the boolean is stored boxed and read
        // back with getBoolean.
        args.putSerializable("KEY_CHRONIC_DISEASE_BMI", item);
        args.putSerializable("KEY_CHRONIC_SHARED", isChronicShared);
        IndexBmiDetailBottomSheet fragment = new IndexBmiDetailBottomSheet();
        fragment.setArguments(args);
        return fragment;
    }

    private void receive() {
        Bundle args = getArguments();
        if (args != null) {
            mItem = (ChronicDiseaseBmi) args.getSerializable("KEY_CHRONIC_DISEASE_BMI");
            // getBoolean returns false when the key is absent.
            isChronicShared = args.getBoolean("KEY_CHRONIC_SHARED");
        }
    }

    private void updateBmi() {
        binding.valueText.setText(String.format("%s /%s", getString(2131886530), getString(2131887530)));
        // The formatted height and weight appear in noteText as "<height>cm /<weight>kg", each
        // number passed through AppUtils.formatVietnameseNumber.
        binding.noteText.setText(String.format("%scm /%skg", AppUtils.formatVietnameseNumber(mItem.getInputHeight()), AppUtils.formatVietnameseNumber(mItem.getInputWeight())));

        binding.topCard.setCardBackgroundColor(ContextCompat.getColor(getBaseContext(), 2131099952));
        binding.detailText.setText(AppUtils.formatRangeLabel("BMI", null, null, mItem.getNormalValueMin(), mItem.getNormalValueMax()));
        binding.footerText.setText(AppUtils.formatVietnameseNumber(mItem.getBmi()));
        if (!TextUtils.isEmpty(mItem.getColor())) {
            try {
                // The stored colour has no leading "#", so one is added before Color.parseColor;
                // for example "FF0000" becomes "#FF0000".
                String RGB = "#" + mItem.getColor();
                int color = Color.parseColor(RGB);

                binding.footerText.setTextColor(color);
                binding.labelText.setTextColor(color);
                // The bottom card takes the same RGB at alpha 30 of 255, a light tint of the text
                // colour; for "#FF0000" that is argb(30, 255, 0, 0).
                binding.bottomCard.setCardBackgroundColor(Color.argb(30, Color.red(color), Color.green(color), Color.blue(color)));
            } catch (Exception e) {
                // A string that parseColor rejects is only logged and the earlier colours stay,
                // but the status text below is still set.
                AppLogger.error(e.getMessage());
            }
            binding.labelText.setText(AppUtils.nullToEmpty(mItem.getStatus()));
        } else {
            // With no colour, fixed resource colours and a fixed label are used, and the item's
            // status is not shown.
            binding.footerText.setTextColor(ContextCompat.getColor(getBaseContext(), 2131099787));
            binding.labelText.setTextColor(ContextCompat.getColor(getBaseContext(), 2131099787));
            binding.labelText.setText(2131886163);
            binding.bottomCard.setCardBackgroundColor(ContextCompat.getColor(getBaseContext(), 2131100028));
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DetailPageBinding2.inflate(inflater, container, false);
        // receive() has to come before initData(), which reads mItem and isChronicShared.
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

/*
 * Shows a single reminder history entry: when it was recorded, the reminder's time and treatment
 * type, an optional note and how long ago it happened. It also offers close and remove actions. As
 * in the other reminder sheets, newInstance stores the item under "KEY_ITEM", and onCreateView
 * runs receive, initData and listener in order. Removal is reported through the optional
 * OnButtonClickListener before the sheet dismisses itself.
 */
package com.sylerix.medihome.component.bottomsheet.reminder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.chronic.TreatmentType;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseBottomSheet;
import com.sylerix.medihome.data.model.ReminderHistory;

import unnamed.DateFormatter;

import app.binding.DetailPanelBinding;

import app.util.AppUtils;

public class ReminderHistoryBottomSheet extends BaseBottomSheet implements View.OnClickListener {

    private ReminderHistory mItem;
    private OnButtonClickListener mOnButtonClickListener;
    private DetailPanelBinding binding;

    private void initData() {
        // The first line mixes two fields: the date the entry was created and the time of day of
        // the reminder itself.
        binding.textFirst.setText(String.format("%s %s",
                DateFormatter.format("dd/MM/yyyy", mItem.getCreatedAt()),
                DateFormatter.format("HH:mm", mItem.getReminderDatetime())));
        // When the reminder type has no matching text, the generic empty title is shown.
        binding.textFourth.setText(TreatmentType.findText(getBaseContext(), mItem.getReminderType(), getString(R.string.empty_title)));

        // The note row is removed from the layout when the note is empty.
        if (!TextUtils.isEmpty(mItem.getReminderNote())) {
            binding.layoutSecond.setVisibility(View.VISIBLE);
            binding.textThird.setText(mItem.getReminderNote());
        } else {
            binding.layoutSecond.setVisibility(View.GONE);
        }

        // The relative "time ago" text is measured from the creation time, not from the reminder
        // time.
        binding.textSecond.setText(AppUtils.formatTimeAgo(getBaseContext(), mItem.getCreatedAt()));
    }

    private void listener() {
        binding.imageButton.setOnClickListener(this);
        binding.layoutFourth.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The fourth layout row acts as the remove action; the close button only dismisses.
        // Unknown ids return without dismissing.
        switch (view.getId()) {
            case R.id.image_button: {
                break;
            }
            case R.id.layout_fourth: {
                if (mOnButtonClickListener != null) {
                    mOnButtonClickListener.onRemoveButtonClick();
                }
                break;
            }
            default: {
                return;
            }
        }

        dismiss();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DetailPanelBinding.inflate(inflater, container, false);

        receive();
        initData();
        listener();

        return binding.getRoot();
    }

    public ReminderHistoryBottomSheet() {
    }

    public interface OnButtonClickListener {

        void onRemoveButtonClick();

        void onEditButtonClick();
    }

    public static ReminderHistoryBottomSheet newInstance(ReminderHistory item) {
        ReminderHistoryBottomSheet f = new ReminderHistoryBottomSheet();

        Bundle args = new Bundle();
        args.putSerializable("KEY_ITEM", item);

        f.setArguments(args);

        return f;
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.mOnButtonClickListener = onButtonClickListener;
    }

    /**
     * Without arguments mItem stays null, and initData then throws on its first getter.
     */
    private void receive() {
        Bundle args = getArguments();

        if (args != null) {
            mItem = (ReminderHistory) args.getSerializable("KEY_ITEM");
        }
    }
}

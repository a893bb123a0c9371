/*
 * Shows one reminder's details in a bottom sheet with edit and remove buttons plus a close image
 * button. newInstance puts the Reminder into the arguments under "KEY_ITEM". onCreateView then
 * inflates the binding and runs receive, initData and listener in that order, because initData
 * reads both the binding and mItem. Each handled click first calls the optional
 * OnButtonClickListener registered through setOnButtonClickListener, then dismisses the sheet.
 */
package com.sylerix.medihome.component.bottomsheet.reminder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.chronic.TreatmentType;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseBottomSheet;
import com.sylerix.medihome.data.model.Reminder;

import java.util.Calendar;

import unnamed.DateFormatter;

import app.binding.DualButtonPanelBinding;

import app.util.AppUtils;

public class ReminderBottomSheet extends BaseBottomSheet implements View.OnClickListener {

    private Reminder mItem;
    private OnButtonClickListener mOnButtonClickListener;
    private DualButtonPanelBinding binding;

    /**
     * Fills every label from mItem, so it needs receive to have run with arguments present; if
     * mItem is null the first getter call throws.
     */
    private void initData() {
        String title = getString(R.string.empty_title);

        binding.labelTitle.setText(TreatmentType.findText(getBaseContext(), mItem.getType(), title));

        // The note row appears only for a non-empty note and is otherwise removed from the layout,
        // not just hidden.
        if (!TextUtils.isEmpty(mItem.getNote())) {
            binding.rightLayout.setVisibility(View.VISIBLE);
            binding.labelRight.setText(mItem.getNote());
        } else {
            binding.rightLayout.setVisibility(View.GONE);
        }

        String status;
        String date;

        // A repeating reminder shows its weekdays and a start–end date range, and always uses the
        // primary colours. A one-off reminder shows a single date and a status chosen by whether
        // its time has passed.
        if (mItem.isRepeat()) {
            // The stored day keys are joined first and then localised. For example, ["mon", "wed"]
            // becomes "mon, wed", then each key is swapped for its short label.
            status = TextUtils.join(", ", mItem.getListDays());

            status = status.replace("mon", getString(R.string.text_day_short_mon));
            status = status.replace("tue", getString(R.string.text_day_short_tue));
            status = status.replace("wed", getString(R.string.text_day_short_wed));
            status = status.replace("thu", getString(R.string.text_day_short_thu));
            status = status.replace("fri", getString(R.string.text_day_short_fri));
            status = status.replace("sat", getString(R.string.text_day_short_sat));
            status = status.replace("sun", getString(R.string.text_day_short_sun));

            // A list of exactly seven entries replaces the joined text with the "every day" label,
            // whatever the entries are.
            if (mItem.getListDays().size() == 7) {
                status = getString(R.string.text_repeat_everyday);
            }

            date = String.format("%s - %s",
                    DateFormatter.format("dd/MM/yyyy", mItem.getDatetime()),
                    DateFormatter.format("dd/MM/yyyy", mItem.getDatetimeEnd()));
            binding.labelStatus.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.primary_color));
            binding.leftLayout.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.primary_bg_color));
        } else {
            date = DateFormatter.format("dd/MM/yyyy", mItem.getDatetime());
            long now = Calendar.getInstance().getTimeInMillis();
            // This is the milliseconds remaining until the reminder, despite the name. For
            // example, a reminder one hour after now gives 3,600,000.
            long dayLeft = mItem.getDatetime() - now;

            // A negative remainder means the moment has passed, so the reminder is shown as done
            // in the secondary colours. Zero or more shows the "left" label plus the formatted
            // duration.
            if (dayLeft < 0) {
                status = getString(R.string.text_status_done);
                binding.labelStatus.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.secondary_color));
                binding.leftLayout.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.secondary_bg_color));
            } else {
                status = String.format("%s %s",
                        getString(R.string.text_left_day),
                        AppUtils.formatDuration(getBaseContext(), dayLeft));
                binding.labelStatus.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.third_color));
                binding.leftLayout.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.primary_bg_color));
            }
        }

        binding.labelStatus.setText(status);
        binding.labelLeft.setText(date);
        // The time of day always comes from the start datetime, even for a repeating reminder.
        binding.labelSummary.setText(DateFormatter.format("HH:mm", mItem.getDatetime()));
    }

    private void listener() {
        binding.imageButton.setOnClickListener(this);
        binding.secondButton.setOnClickListener(this);
        binding.firstButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The first button means edit and the second means remove; the image button only closes
        // the sheet. Any other id returns early, so the sheet stays open.
        switch (view.getId()) {
            case R.id.button_first: {
                if (mOnButtonClickListener != null) {
                    mOnButtonClickListener.onEditButtonClick();
                }
                break;
            }
            case R.id.button_second: {
                if (mOnButtonClickListener != null) {
                    mOnButtonClickListener.onRemoveButtonClick();
                }
                break;
            }
            case R.id.image_button: {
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
        binding = DualButtonPanelBinding.inflate(inflater, container, false);

        receive();
        initData();
        listener();

        return binding.getRoot();
    }

    /**
     * Public so the framework can recreate the sheet; callers make instances through newInstance.
     */
    public ReminderBottomSheet() {
    }

    public interface OnButtonClickListener {

        void onRemoveButtonClick();

        void onEditButtonClick();
    }

    /**
     * Pass the reminder through this factory rather than setting fields, so the framework can
     * recreate the sheet from its arguments.
     */
    public static ReminderBottomSheet newInstance(Reminder item) {
        ReminderBottomSheet f = new ReminderBottomSheet();

        Bundle args = new Bundle();
        args.putSerializable("KEY_ITEM", item);

        f.setArguments(args);

        return f;
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.mOnButtonClickListener = onButtonClickListener;
    }

    /**
     * Without arguments mItem stays null, and initData then fails.
     */
    private void receive() {
        Bundle args = getArguments();

        if (args != null) {
            mItem = (Reminder) args.getSerializable("KEY_ITEM");
        }
    }
}

/*
 * Bottom sheet that collects a reason for cancelling an appointment from three options, the third
 * being free text in an input field. The field stays disabled and the submit button styled as off
 * until an option changes. Submit then checks the choice, builds the reason with getMessageText
 * and hands it to the listener before closing. Back closes the sheet without calling the listener.
 */
package com.sylerix.medihome.component.bottomsheet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseBottomSheet;

import app.binding.FormBinding2;

import app.util.AppUtils;

public class AppointmentCancelBottomSheet extends BaseBottomSheet
        implements CompoundButton.OnCheckedChangeListener {

    private FormBinding2 binding;
    private OnBottomSheetListener mOnBottomSheetListener;

    /**
     * Checks options in order, so the first checked one decides. Options one and two give their
     * fixed string resources, option three gives the trimmed typed text, and no choice gives null.
     */
    private String getMessageText() {
        int textId;
        if (binding.optionOne.isChecked()) {
            textId = R.string.appointment_cancel_option_1;
        } else if (binding.optionTwo.isChecked()) {
            textId = R.string.appointment_cancel_option_2;
        } else if (binding.optionThree.isChecked()) {
            return binding.inputField.getText().toString().trim();
        } else {
            return null;
        }
        return getString(textId);
    }

    private void initData() {
        binding.inputField.setEnabled(false);
        updateButton(false);
    }

    private void listener() {
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no option checked, a prompt is shown and the sheet stays open.
                if (!binding.optionOne.isChecked()
                        && !binding.optionTwo.isChecked()
                        && !binding.optionThree.isChecked()) {
                    toastError(R.string.please_choose_option);
                    return;
                }

                String msg = getMessageText();
                // Option three with blank or whitespace-only text is rejected, since trimming
                // turns "  " into an empty string.
                if (TextUtils.isEmpty(msg) && binding.optionThree.isChecked()) {
                    toastError(R.string.appointment_cancel_please_enter_option_3);
                    return;
                }

                // The sheet closes even when no listener is set, and the reason is then dropped.
                if (mOnBottomSheetListener != null) {
                    mOnBottomSheetListener.onPositionButtonClick(msg);
                }
                dismiss();
            }
        });

        binding.optionOne.setOnCheckedChangeListener(this);
        binding.optionTwo.setOnCheckedChangeListener(this);
        binding.optionThree.setOnCheckedChangeListener(this);
    }

    public static AppointmentCancelBottomSheet newInstance() {
        Bundle arguments = new Bundle();
        AppointmentCancelBottomSheet fragment = new AppointmentCancelBottomSheet();
        fragment.setArguments(arguments);
        return fragment;
    }

    private void updateButton(boolean enable) {
        AppUtils.styleButton(getBaseContext(), binding.submitButton, enable);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        // Any change on an option, checking or unchecking, styles the submit button as on. Nothing
        // here styles it off again.
        if (id == R.id.optionOne || id == R.id.optionTwo) {
            updateButton(true);
        } else if (id == R.id.optionThree) {
            updateButton(true);
            // Only option three's state enables the text field and switches its colour between
            // dark and middle grey.
            if (isChecked) {
                binding.inputField.setEnabled(true);
                binding.inputField.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.dark));
            } else {
                binding.inputField.setEnabled(false);
                binding.inputField.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.middle_grey));
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FormBinding2.inflate(inflater, container, false);
        // initData runs before listener(), so the disabled start state is set before any option
        // callback can fire.
        initData();
        listener();
        return binding.getRoot();
    }

    public void setOnBottomSheetListener(OnBottomSheetListener onBottomSheetListener) {
        this.mOnBottomSheetListener = onBottomSheetListener;
    }

    public interface OnBottomSheetListener {

        void onPositionButtonClick(String message);
    }
}

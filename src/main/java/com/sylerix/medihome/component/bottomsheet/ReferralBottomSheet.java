/*
 * Collects a referral code in a bottom sheet, where a close icon, a clear button and a submit
 * button all route through the single onClick. Submit trims the text and shows an error when it is
 * empty. Otherwise it passes the dialog and the code to the caller's listener without closing the
 * sheet.
 */
package com.sylerix.medihome.component.bottomsheet;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseBottomSheet;

import app.binding.InputFormBinding;

public class ReferralBottomSheet extends BaseBottomSheet implements View.OnClickListener {

    private InputFormBinding binding;

    private OnBottomSheetButtonClickListener onBottomSheetButtonClickListener;

    private void listener() {
        binding.firstButton.setOnClickListener(this);
        binding.iconButton.setOnClickListener(this);
        binding.actionButton.setOnClickListener(this);
    }

    /**
     * The arguments bundle is empty because the sheet takes no input state.
     */
    public static ReferralBottomSheet newInstance() {

        Bundle args = new Bundle();

        ReferralBottomSheet fragment = new ReferralBottomSheet();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onClick(View v) {

        // Switching on R.id values requires them to be compile-time constants, which holds in an
        // application module.
        switch (v.getId()) {
            case R.id.iconButton:
                dismiss();
                break;
            case R.id.actionButton:
                // Trimming means input made only of spaces counts as empty.
                String message = binding.inputField.getText().toString().trim();

                if (TextUtils.isEmpty(message)) {
                    toastError(R.string.FORM_ERROR_REFERRAL_CODE);
                } else {
                    // The sheet stays open after submit; the listener gets the dialog so it can
                    // close it once the code is handled.
                    if (onBottomSheetButtonClickListener != null) {
                        onBottomSheetButtonClickListener.onPositiveButtonClick(getDialog(), message);
                    }
                }
                break;

            case R.id.firstButton:
                // Clearing only resets the field, and no callback fires.
                binding.inputField.setText("");
                break;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = InputFormBinding.inflate(inflater, container, false);

        listener();
        return binding.getRoot();
    }

    public void setOnBottomSheetButtonClickListener(OnBottomSheetButtonClickListener onBottomSheetButtonClickListener) {
        this.onBottomSheetButtonClickListener = onBottomSheetButtonClickListener;
    }

    public interface OnBottomSheetButtonClickListener {
        void onPositiveButtonClick(Dialog dialog, String message);
    }
}

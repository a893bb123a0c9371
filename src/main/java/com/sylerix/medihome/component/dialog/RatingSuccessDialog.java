/*
 * Inflates a single-button layout with no arguments or listener, labels the button OK and makes it
 * dismiss the dialog.
 */
package com.sylerix.medihome.component.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseDialog;

import app.binding.SingleButtonBinding;

/**
 * Thanks the user for a rating; its one button closes it.
 */
public class RatingSuccessDialog extends BaseDialog {

    /**
     * Takes no arguments; everything shown comes from resources set in onCreateView.
     */
    public static RatingSuccessDialog newInstance() {
        return new RatingSuccessDialog();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SingleButtonBinding binding = SingleButtonBinding.inflate(inflater, container, false);
        binding.submitButton.setText(R.string.app_ok);
        binding.submitButton.setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }
}

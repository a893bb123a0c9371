/*
 * Inflates a two-button bar and takes no arguments and no listener; the only state it touches is
 * the booking-intro flag in AppPreferences, set by the positive button.
 */
package com.sylerix.medihome.component.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseDialog;

import app.binding.DualButtonBarBinding;
import app.prefs.AppPreferences;

/**
 * Introduction to booking. OK marks it as seen, so it is not shown again; Close only closes it.
 */
public class DatLichIntroDialog extends BaseDialog {

    public static DatLichIntroDialog newInstance() {
        return new DatLichIntroDialog();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DualButtonBarBinding binding = DualButtonBarBinding.inflate(inflater, container, false);
        // Close dismisses and leaves the flag as it was.
        binding.negativeButton.setText(R.string.button_close);
        binding.negativeButton.setOnClickListener(v -> dismiss());
        binding.positiveButton.setText(R.string.app_ok);
        binding.positiveButton.setOnClickListener(v -> {
            // The flag is written before dismiss, so it is stored even though the dialog closes on
            // the same click.
            AppPreferences.getInstance().setDatLichShown(true);
            dismiss();
        });
        return binding.getRoot();
    }
}

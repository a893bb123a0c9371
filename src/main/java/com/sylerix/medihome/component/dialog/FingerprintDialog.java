/*
 * Listens only while the dialog is in the foreground. onResume builds a fresh
 * FingerprintAuthenticator with this dialog as its callback and starts it, and onPause cancels it.
 * The authenticator reports back through the three AuthListener methods. These write into the text
 * view held by the binding field or, on a match, notify the listener and dismiss. The listener is
 * held only in a field and may be null.
 */
package com.sylerix.medihome.component.dialog;

import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseDialog;

import app.binding.ButtonImageTextBinding;
import app.util.FingerprintAuthenticator;

/**
 * Asks for a fingerprint while it is shown. A match is reported to the listener and closes the
 * dialog; a rejected print or an error shows its message and keeps listening; Cancel closes it.
 */
public class FingerprintDialog extends BaseDialog implements FingerprintAuthenticator.AuthListener {

    /**
     * Kept as a field because the authentication callbacks update its text view after onCreateView
     * has returned.
     */
    private ButtonImageTextBinding binding;
    /**
     * Replaced on every resume; it stays null until a resume finds a FingerprintManager.
     */
    private FingerprintAuthenticator mAuthenticator;
    private OnFingerprintDialogListener mOnFingerprintDialogListener;

    public static FingerprintDialog newInstance() {
        return new FingerprintDialog();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ButtonImageTextBinding.inflate(inflater, container, false);
        binding.imageView.setImageResource(R.drawable.widget_ic_fingerprint);
        binding.textView.setText(R.string.widget_fingerprint_hint);
        binding.button.setText(R.string.cancel);
        binding.button.setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // getSystemService returns null when the service is unavailable; then nothing listens and
        // the dialog only shows its hint and Cancel.
        FingerprintManager manager = requireContext().getSystemService(FingerprintManager.class);
        if (manager != null) {
            mAuthenticator = new FingerprintAuthenticator(manager, this);
            mAuthenticator.authenticate(null);
        }
    }

    @Override
    public void onPause() {
        if (mAuthenticator != null) {
            // Cancelled before super.onPause, so no authentication keeps running while the dialog
            // is not in the foreground.
            mAuthenticator.cancel();
        }
        super.onPause();
    }

    @Override
    public void onAuthenticationError(String error) {
        // Errors and rejected prints both replace the hint text and dismiss nothing, so the user
        // can try again or cancel.
        binding.textView.setText(error);
    }

    @Override
    public void onAuthenticationFailed(String error) {
        binding.textView.setText(error);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        // The listener is told before dismiss; with no listener a match only closes the dialog.
        if (mOnFingerprintDialogListener != null) {
            mOnFingerprintDialogListener.onAuthenticationSucceeded();
        }
        dismiss();
    }

    public void setOnFingerprintDialogListener(OnFingerprintDialogListener listener) {
        mOnFingerprintDialogListener = listener;
    }

    public interface OnFingerprintDialogListener {
        void onAuthenticationSucceeded();
    }
}

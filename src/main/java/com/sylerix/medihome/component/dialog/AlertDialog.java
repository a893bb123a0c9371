/*
 * Builds the alert from its arguments. The factory methods pack the title, the message and a
 * drawable id into a Bundle. onCreateView unpacks them into an ActionRowBinding, hiding the title
 * when it is empty and the icon when its id is 0. The click listener is kept only in a field, set
 * through setOnDialogButtonClickListener, and read when the button is pressed.
 */
package com.sylerix.medihome.component.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseDialog;
import com.sylerix.medihome.component.listener.OnDialogSingleButtonClickListener;

import app.binding.ActionRowBinding;

/**
 * Message with a title, an optional success or error icon and one OK button. The button calls the
 * listener, which decides whether to close the dialog; with no listener it just closes.
 */
public class AlertDialog extends BaseDialog {

    /**
     * Argument keys; they only need to be distinct from each other inside this dialog's Bundle.
     */
    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_MESSAGE = "KEY_MESSAGE";
    private static final String KEY_ICON = "KEY_ICON";

    /**
     * Not stored in the arguments and read at click time, so it can be set at any point after
     * creation as long as that is before the click.
     */
    private OnDialogSingleButtonClickListener mOnDialogButtonClickListener;

    public static AlertDialog newErrorInstance(Context context, String title, String message) {
        return newInstance(title, message, R.drawable.widget_ic_error);
    }

    public static AlertDialog newInstance(String title, String message) {
        // Icon id 0 means no icon: onCreateView hides the image view for it.
        return newInstance(title, message, 0);
    }

    public static AlertDialog newSuccessInstance(Context context, String title, String message) {
        return newInstance(title, message, R.drawable.ic_check_circle_green_24dp);
    }

    /**
     * Every public factory ends here, so every instance has arguments and requireArguments in
     * onCreateView finds them.
     */
    private static AlertDialog newInstance(String title, String message, int icon) {
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_MESSAGE, message);
        args.putInt(KEY_ICON, icon);
        AlertDialog dialog = new AlertDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ActionRowBinding binding = ActionRowBinding.inflate(inflater, container, false);
        Bundle args = requireArguments();
        String title = args.getString(KEY_TITLE);
        binding.label.setText(title);
        // A null or empty title hides the label, so a message-only alert has no blank title row.
        binding.label.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        binding.subtitle.setText(args.getString(KEY_MESSAGE));
        int icon = args.getInt(KEY_ICON);
        // The resource is only set for a nonzero id, since 0 names no drawable.
        if (icon != 0) {
            binding.icon.setImageResource(icon);
        }
        binding.icon.setVisibility(icon != 0 ? View.VISIBLE : View.GONE);
        binding.actionButton.setText(R.string.app_ok);
        // getDialog() is handed over so the listener can dismiss the underlying Dialog itself or
        // leave it open.
        binding.actionButton.setOnClickListener(v -> {
            if (mOnDialogButtonClickListener != null) {
                mOnDialogButtonClickListener.onPositiveButtonClick(getDialog());
            } else {
                dismiss();
            }
        });
        return binding.getRoot();
    }

    public void setOnDialogButtonClickListener(OnDialogSingleButtonClickListener listener) {
        mOnDialogButtonClickListener = listener;
    }
}

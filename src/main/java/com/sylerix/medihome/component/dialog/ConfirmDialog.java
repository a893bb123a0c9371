/*
 * Stores four texts in the arguments under the shared DialogTexts keys, all as strings or all as
 * string resource ids depending on the factory. onCreateView hands the arguments to DialogTexts,
 * which reads each key by the type stored under it. A null string or a 0 id makes a button fall
 * back to its default label, while an empty title or message hides that view. The listener lives
 * only in a field and is read at click time.
 */
package com.sylerix.medihome.component.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseDialog;
import com.sylerix.medihome.component.listener.OnDialogButtonClickListener;

import app.binding.DialogButtonsBinding2;

/**
 * Question with a title, a message and two buttons, negative then positive (Cancel and Confirm
 * unless given). Each button calls its method of the listener, which decides whether to close the
 * dialog; with no listener a button just closes it. Texts are given as strings or string resources.
 */
public class ConfirmDialog extends BaseDialog {

    private OnDialogButtonClickListener mOnDialogButtonClickListener;

    public static ConfirmDialog newInstance(String title, String message) {
        // Null button texts make DialogTexts.show use the defaults; for example, a null positive
        // text becomes R.string.button_confirm.
        return newInstance(title, message, null, null);
    }

    public static ConfirmDialog newInstance(String title, String message, String positiveText, String negativeText) {
        Bundle args = new Bundle();
        args.putString(DialogTexts.KEY_TITLE, title);
        args.putString(DialogTexts.KEY_MESSAGE, message);
        args.putString(DialogTexts.KEY_POSITIVE, positiveText);
        args.putString(DialogTexts.KEY_NEGATIVE, negativeText);
        return create(args);
    }

    public static ConfirmDialog newInstance(@StringRes int title, @StringRes int message) {
        // Zero ids are skipped by DialogTexts.show, so the buttons fall back to Confirm and
        // Cancel.
        return newInstance(title, message, 0, 0);
    }

    public static ConfirmDialog newInstance(@StringRes int title, @StringRes int message, @StringRes int positiveText, @StringRes int negativeText) {
        Bundle args = new Bundle();
        // Same keys as the string factory; DialogTexts tells the two apart by whether the stored
        // value is an Integer or a String.
        args.putInt(DialogTexts.KEY_TITLE, title);
        args.putInt(DialogTexts.KEY_MESSAGE, message);
        args.putInt(DialogTexts.KEY_POSITIVE, positiveText);
        args.putInt(DialogTexts.KEY_NEGATIVE, negativeText);
        return create(args);
    }

    /**
     * Shared by both factory families, so each instance gets its arguments before it is shown.
     */
    private static ConfirmDialog create(Bundle args) {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DialogButtonsBinding2 binding = DialogButtonsBinding2.inflate(inflater, container, false);
        DialogTexts texts = new DialogTexts(requireContext(), requireArguments());
        // Fallback 0 gives no default, so an empty title or message hides its view.
        texts.show(binding.titleText, DialogTexts.KEY_TITLE, 0);
        texts.show(binding.messageText, DialogTexts.KEY_MESSAGE, 0);
        // secondButton carries the positive text and firstButton the negative one, matching the
        // click handlers below.
        texts.show(binding.secondButton, DialogTexts.KEY_POSITIVE, R.string.button_confirm);
        texts.show(binding.firstButton, DialogTexts.KEY_NEGATIVE, R.string.cancel);
        // Negative button: a click goes to onNegativeButtonClick with the current Dialog, or only
        // dismisses when no listener is set.
        binding.firstButton.setOnClickListener(v -> {
            if (mOnDialogButtonClickListener != null) {
                mOnDialogButtonClickListener.onNegativeButtonClick(getDialog());
            } else {
                dismiss();
            }
        });
        binding.secondButton.setOnClickListener(v -> {
            if (mOnDialogButtonClickListener != null) {
                mOnDialogButtonClickListener.onPositiveButtonClick(getDialog());
            } else {
                dismiss();
            }
        });
        return binding.getRoot();
    }

    public void setOnDialogButtonClickListener(OnDialogButtonClickListener listener) {
        mOnDialogButtonClickListener = listener;
    }
}

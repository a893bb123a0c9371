/*
 * Each factory packs the title, the message and optional button texts into an arguments Bundle, as
 * strings or string resource ids, and create attaches it to a new sheet. onCreateView then reads
 * them back through DialogTexts into the binding's views. Because the texts live in the arguments,
 * they survive the fragment being recreated. The click listener is a plain field, so it does not
 * survive.
 */
package com.sylerix.medihome.component.bottomsheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BaseBottomSheet;
import com.sylerix.medihome.component.dialog.DialogTexts;
import com.sylerix.medihome.component.listener.OnDialogButtonClickListener;

import app.binding.ActionButtonsBinding2;

/**
 * Sheet asking to confirm an action: a title, a message and two buttons, negative then positive
 * (Cancel and Confirm unless given). Each button calls its method of the listener, which decides
 * whether to close the sheet; with no listener a button just closes it.
 */
public class ConfirmBottomSheet extends BaseBottomSheet {

    private OnDialogButtonClickListener mOnDialogButtonClickListener;

    public static ConfirmBottomSheet newInstance(String title, String message) {
        Bundle args = new Bundle();
        // This key holds a String here but an int resource id in the other overloads, so whatever
        // reads it must accept either type.
        args.putString(DialogTexts.KEY_TITLE, title);
        args.putString(DialogTexts.KEY_MESSAGE, message);
        return create(args);
    }

    public static ConfirmBottomSheet newInstance(@StringRes int title, String message) {
        Bundle args = new Bundle();
        args.putInt(DialogTexts.KEY_TITLE, title);
        args.putString(DialogTexts.KEY_MESSAGE, message);
        return create(args);
    }

    public static ConfirmBottomSheet newInstance(@StringRes int title, @StringRes int message) {
        // Delegates with 0 for both button text ids. The string-message overloads put no button
        // keys at all.
        return newInstance(title, message, 0, 0);
    }

    public static ConfirmBottomSheet newInstance(@StringRes int title, @StringRes int message, @StringRes int positiveText, @StringRes int negativeText) {
        Bundle args = new Bundle();
        args.putInt(DialogTexts.KEY_TITLE, title);
        args.putInt(DialogTexts.KEY_MESSAGE, message);
        args.putInt(DialogTexts.KEY_POSITIVE, positiveText);
        args.putInt(DialogTexts.KEY_NEGATIVE, negativeText);
        return create(args);
    }

    private static ConfirmBottomSheet create(Bundle args) {
        ConfirmBottomSheet sheet = new ConfirmBottomSheet();
        sheet.setArguments(args);
        return sheet;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ActionButtonsBinding2 binding = ActionButtonsBinding2.inflate(inflater, container, false);
        DialogTexts texts = new DialogTexts(requireContext(), requireArguments());
        // The title and message pass 0 as the third argument, while the buttons pass a default
        // string id.
        texts.show(binding.firstText, DialogTexts.KEY_TITLE, 0);
        texts.show(binding.secondText, DialogTexts.KEY_MESSAGE, 0);
        // The positive text goes on secondButton and the negative on firstButton, matching the
        // layout's negative-then-positive order.
        texts.show(binding.secondButton, DialogTexts.KEY_POSITIVE, R.string.button_confirm);
        texts.show(binding.firstButton, DialogTexts.KEY_NEGATIVE, R.string.cancel);
        // Once a listener is set, the button no longer dismisses by itself; the listener gets
        // getDialog(), which is null if the sheet is not being shown as a dialog.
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

    /**
     * This may be called before or after the view is created, because both click lambdas read the
     * field at click time.
     */
    public void setOnDialogButtonClickListener(OnDialogButtonClickListener listener) {
        mOnDialogButtonClickListener = listener;
    }
}

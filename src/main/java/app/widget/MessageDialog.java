/*
 * Builds a one-button alert whose title and message are stored in the fragment arguments by
 * newInstance and read back in onCreateDialog, so the text is there again each time the dialog is
 * created.
 */
package app.widget;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Plain message with a title and an OK button that closes it.
 */
public class MessageDialog extends DialogFragment {

    /**
     * These keys are used both to write and to read the arguments, so changing one of them alone
     * would leave the dialog showing no text.
     */
    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_MESSAGE = "KEY_MESSAGE";

    /**
     * Use this instead of the constructor, because a dialog made with new MessageDialog() has no
     * arguments and requireArguments throws in onCreateDialog.
     */
    public static MessageDialog newInstance(String title, String message) {
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_MESSAGE, message);
        MessageDialog dialog = new MessageDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(requireArguments().getString(KEY_TITLE))
                .setMessage(requireArguments().getString(KEY_MESSAGE))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dismiss())
                .create();
    }
}

package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The blocking progress dialog of BaseActivity and BaseFragment: create shows it, dismiss and
 * updateMessage accept the null of "no dialog shown".
 */
@SuppressWarnings("deprecation")
public final class ProgressDialogHelper {

    private ProgressDialogHelper() {
    }

    /**
     * An indeterminate, non-cancelable dialog with no text.
     */
    public static ProgressDialog create(Context context) {
        return create(context, null, true, false);
    }

    public static ProgressDialog create(Context context, String label, boolean isIndeterminate, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(label);
        dialog.setIndeterminate(isIndeterminate);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    public static void dismiss(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void updateMessage(ProgressDialog dialog, String label) {
        if (dialog != null) {
            dialog.setMessage(label);
        }
    }
}

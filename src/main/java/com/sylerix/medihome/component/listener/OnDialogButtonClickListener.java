package com.sylerix.medihome.component.listener;

import android.app.Dialog;

/**
 * Told which button of a two-button dialog or sheet was pressed; the dialog is handed over so the
 * listener decides whether to close it.
 */
public interface OnDialogButtonClickListener {
    void onNegativeButtonClick(Dialog dialog);

    void onPositiveButtonClick(Dialog dialog);
}

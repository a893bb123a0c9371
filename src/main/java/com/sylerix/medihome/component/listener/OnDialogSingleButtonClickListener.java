package com.sylerix.medihome.component.listener;

import android.app.Dialog;

/**
 * Told when the only button of a dialog was pressed; the listener decides whether to close it.
 */
public interface OnDialogSingleButtonClickListener {
    void onPositiveButtonClick(Dialog dialog);
}

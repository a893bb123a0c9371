/*
 * Holds drawable ids from the generated R class as static final ints. Each toast type has a
 * background and an icon, while each popup type has only a background.
 */
package app.ui;

import com.sylerix.medihome.R;

/**
 * Backgrounds and icons of ToastHelper's toasts and PopupHelper's popups, by message type.
 */
public final class DrawableResIds {
    /**
     * Toasts come in background and icon pairs for default, success, error and warning, and there
     * is no info toast.
     */
    public static final int toastDefaultBackground = R.drawable.toast_bg_default;
    public static final int toastDefaultIcon = R.drawable.ic_toast_default;
    public static final int toastSuccessBackground = R.drawable.toast_bg_success;
    public static final int toastSuccessIcon = R.drawable.ic_toast_success;
    public static final int toastErrorBackground = R.drawable.toast_bg_error;
    public static final int toastErrorIcon = R.drawable.ic_toast_error;
    public static final int toastWarningBackground = R.drawable.toast_bg_warning;
    public static final int toastWarningIcon = R.drawable.ic_toast_warning;
    /**
     * Popups have no icon fields, and they have an info type where toasts have warning.
     */
    public static final int popupDefaultBackground = R.drawable.popup_bg_default;
    public static final int popupSuccessBackground = R.drawable.popup_bg_success;
    public static final int popupErrorBackground = R.drawable.popup_bg_error;
    public static final int popupInfoBackground = R.drawable.popup_bg_info;
}

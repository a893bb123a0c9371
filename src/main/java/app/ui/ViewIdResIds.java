/*
 * Ids of the message views: three for toasts (container, text and icon) and one for the popup's
 * text.
 */
package app.ui;

import com.sylerix.medihome.R;

public final class ViewIdResIds {
    public static final int toastContainer = R.id.toast_container;
    public static final int toastMessage = R.id.toast_message_text;
    public static final int toastIcon = R.id.toast_icon;
    public static final int popupMessage = R.id.popup_message_text;
}

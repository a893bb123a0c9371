/*
 * Names the layout resources for toast and popup messages.
 */
package app.ui;

import com.sylerix.medihome.R;

public final class MessageLayoutResIds {
    public static final int toastLayout = R.layout.toast_message;
    public static final int popupLayout = R.layout.popup_message;
}

/*
 * Shows a short message in a PopupWindow dropped below an anchor view, styled by a numeric type
 * that picks the background drawable. showInfoPopup is the only public entry and always uses type
 * 3, which falls to the default branch and the info background. Below API 23 no popup is built and
 * the message goes to ToastHelper's warning toast instead.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import unnamed.PlaceholderUtils;

public class PopupHelper {
    private static void showPopupWindow(Context context, String message, View anchor, int type) {
        // Older platforms fall back to a toast
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            ToastHelper.showWarningToast(context, message);
        } else {
            int imageResId;
            switch (type) {
                case 0: // Default
                    imageResId = DrawableResIds.popupDefaultBackground;
                    break;
                case 1: // Success
                    imageResId = DrawableResIds.popupSuccessBackground;
                    break;
                case 2: // Error
                    imageResId = DrawableResIds.popupErrorBackground;
                    break;
                default: // Information
                    imageResId = DrawableResIds.popupInfoBackground;
            }
            Drawable contentBackground = ContextCompat.getDrawable(context, imageResId);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // If the inflater service is unavailable nothing is shown and no error is raised.
            if (inflater != null) {
                // Inflate the popup layout
                View popupView = inflater.inflate(MessageLayoutResIds.popupLayout, null);
                TextView textView = popupView.findViewById(ViewIdResIds.popupMessage);
                textView.setBackground(contentBackground);
                textView.setText(message); // Set the message

                // Create and show the popup window
                final PopupWindow popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Outside-touchable makes touches beyond the popup arrive as ACTION_OUTSIDE, which
                // the interceptor below turns into a dismiss.
                popupWindow.setOutsideTouchable(true);
                popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Only outside touches are consumed; returning false lets touches inside
                        // the popup reach its views normally.
                        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                            popupWindow.dismiss();
                            return true;
                        }
                        return false;
                    }
                });
                // With a null anchor the window is built but never shown; otherwise it appears
                // directly under the anchor's bottom-left corner with no offset.
                if (anchor != null)
                    popupWindow.showAsDropDown(anchor, 0, 0);
            }
        }
    }

    public static void showInfoPopup(Context context, String message, View anchor) {
        showPopupWindow(context, message, anchor, 3);
    }
}

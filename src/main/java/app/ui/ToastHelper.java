/*
 * Shows a custom-layout Toast whose background and icon come from a numeric type: 0 default, 1
 * success, 2 error, anything else warning. Each public method fixes the type and delegates to
 * showStyledToast, using a long duration except showToastWithDuration, which reuses the success
 * style with the caller's duration. Every public method passes false for both the icon and HTML
 * flags.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import unnamed.AppLogger;
import unnamed.PlaceholderUtils;

public class ToastHelper {

    private static void showStyledToast(Context context, String message, int duration, int type, boolean hasIcon, boolean isHtml) {
        int background, icon;
        switch (type) {
            case 0:
                background = DrawableResIds.toastDefaultBackground;
                icon = DrawableResIds.toastDefaultIcon;
                break;
            case 1:
                background = DrawableResIds.toastSuccessBackground;
                icon = DrawableResIds.toastSuccessIcon;
                break;
            case 2:
                background = DrawableResIds.toastErrorBackground;
                icon = DrawableResIds.toastErrorIcon;
                break;
            default:
                background = DrawableResIds.toastWarningBackground;
                icon = DrawableResIds.toastWarningIcon;
        }
        // The background is resolved before inflating, so it is fetched even when the inflater
        // turns out to be null and no toast appears.
        Drawable contentBackground = ContextCompat.getDrawable(context, background);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            // Inflated without a parent because the view is handed straight to Toast.setView
            // rather than attached to a hierarchy.
            View layout = inflater.inflate(MessageLayoutResIds.toastLayout,
                    null);
            LinearLayout linearLayout = layout.findViewById(ViewIdResIds.toastContainer);
            linearLayout.setBackground(contentBackground);
            TextView tv = layout.findViewById(ViewIdResIds.toastMessage);
            // With isHtml the message is parsed as HTML in legacy mode; otherwise any markup shows
            // as literal text.
            tv.setText(isHtml ? HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY) : message);
            if (hasIcon) {
                // A failure while setting the icon is logged and swallowed, so the toast still
                // shows, just without the icon.
                try {
                    ImageView img = layout.findViewById(ViewIdResIds.toastIcon);
                    img.setVisibility(View.VISIBLE);
                    img.setImageResource(icon);
                } catch (Exception ex) {
                    AppLogger.error(ex.getMessage());
                }
            }
            Toast toast = new Toast(context);
            toast.setDuration(duration);
            toast.setView(layout);
            toast.show();
        }
    }

    public static void showDefaultToast(Context context, String message) {
        showStyledToast(context, message, Toast.LENGTH_LONG, 0, false, false);
    }

    public static void showWarningToast(Context context, String message) {
        showStyledToast(context, message, Toast.LENGTH_LONG, 3, false, false);
    }

    public static void showSuccessToast(Context context, String message) {
        showStyledToast(context, message, Toast.LENGTH_LONG, 1, false, false);
    }

    public static void showToastWithDuration(Context context, String message, int duration) {
        // Uses the success style; duration goes straight to Toast.setDuration, which expects
        // LENGTH_SHORT or LENGTH_LONG.
        showStyledToast(context, message, duration, 1, false, false);
    }

    public static void showErrorToast(Context context, String message) {
        showStyledToast(context, message, Toast.LENGTH_LONG, 2, false, false);
    }
}

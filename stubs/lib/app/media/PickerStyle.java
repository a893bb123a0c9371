package app.media;

import com.sylerix.medihome.R;

/**
 * Part of the photo-picker stand-in (see unnamed.PickerBuilder): the picker's theme is the app's.
 */
public final class PickerStyle {
    public static final int defaultTheme = R.style.AppTheme;
}

/*
 * A LinearLayout that adds no behaviour of its own beyond the static setFont, which forwards the
 * TextView and font id to PlaceholderUtils.applyFont.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import unnamed.PlaceholderUtils;

public class FontLinearLayout extends LinearLayout {

    public FontLinearLayout(Context context) {
        super(context);
    }

    public FontLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Static, so callers need no layout instance.
     */
    public static void setFont(Context context, TextView textView, int fontId) {
        PlaceholderUtils.applyFont(context, textView, fontId);
    }
}

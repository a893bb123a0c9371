package com.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ImageViewCompat;

/**
 * Image button: shows its icon (android:src, or setIcon) tinted with the colour last set, and
 * reports taps through its click listener.
 */
public class ButtonImageView extends AppCompatImageView {

    private ColorStateList iconColor;

    public ButtonImageView(Context context) {
        super(context);
    }

    public ButtonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorStateList getIconColor() {
        return iconColor;
    }

    public void setIcon(@DrawableRes int resId) {
        setImageResource(resId);
    }

    public void setIconColor(ColorStateList colorStateList) {
        iconColor = colorStateList;
        ImageViewCompat.setImageTintList(this, colorStateList);
    }
}

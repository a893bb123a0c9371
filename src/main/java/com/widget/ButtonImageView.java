package com.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ImageViewCompat;

import com.sylerix.medihome.R;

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

    /**
     * An icon that tells what the button does carries its word: the lab-test row's PDF icon opens
     * the values, its more icon the options.
     */
    public void setIcon(@DrawableRes int resId) {
        setImageResource(resId);
        if (resId == R.drawable.ic_outline_pdf) {
            setWord(getResources().getText(R.string.action_view_lab_values));
        } else if (resId == R.drawable.ic_round_more_horiz) {
            setWord(getResources().getText(R.string.action_options));
        }
    }

    /**
     * The text view beside the button that labels it in the layout (android:labelFor) shows the
     * word and takes the button's taps; without one the word is the button's description.
     */
    private void setWord(CharSequence word) {
        ViewGroup parent = getParent() instanceof ViewGroup ? (ViewGroup) getParent() : null;
        for (int i = 0; parent != null && getId() != NO_ID && i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof TextView && child.getLabelFor() == getId()) {
                ((TextView) child).setText(word);
                child.setOnClickListener(v -> performClick());
                return;
            }
        }
        setContentDescription(word);
    }

    public void setIconColor(ColorStateList colorStateList) {
        iconColor = colorStateList;
        ImageViewCompat.setImageTintList(this, colorStateList);
    }
}

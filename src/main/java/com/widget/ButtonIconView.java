/*
 * Builds a centred horizontal row in code: an icon ImageView that starts hidden, followed by a
 * TextView. The XML attributes are applied through the same public setters that callers use later.
 * Every setter except setText and setIconLeft skips a null or out-of-range value, so an unset
 * attribute leaves the inner view's default. The icon becomes visible only once a non-null
 * drawable arrives, and the text style goes through FontLinearLayout.setFont.
 */
package com.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;

import com.sylerix.medihome.R;

import app.ui.FontLinearLayout;

/**
 * Button of an icon on the left and a text. Its attributes are the ButtonIconView styleable, read
 * by index: icon, icon colour, icon size, whether it shows (only content), text, text colour, text
 * size and text style. Sizes and styles of -1 or less keep the defaults.
 */
public class ButtonIconView extends FontLinearLayout {

    private final ImageView imageLeft;
    private final TextView textView;

    public ButtonIconView(Context context) {
        this(context, null);
    }

    public ButtonIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        imageLeft = new ImageView(context);
        imageLeft.setVisibility(GONE);
        // The icon is added first so it sits left of the text; setSpaceLeft's gap is a margin on
        // the text, not on the icon.
        addView(imageLeft, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        addView(textView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ButtonIconView, 0, 0);
            try {
                // Indexes follow the entry order of the ButtonIconView styleable, so changing that
                // order shifts every read below.
                setIconLeft(typedArray.getDrawable(0));
                setIconLeftColor(typedArray.getColorStateList(1));
                setIconLeftSize(typedArray.getDimension(2, -1));
                // Attribute 3 sets the visibility of the whole button, not of the icon; without it
                // the button shows.
                setVisibility(typedArray.getBoolean(3, true) ? VISIBLE : GONE);
                setText(typedArray.getString(4));
                setTextColor(typedArray.getColorStateList(5));
                setTextSize(typedArray.getDimension(6, -1));
                setTextStyle(typedArray.getInteger(7, -1));
            } finally {
                // In finally, so the array is recycled even if a setter throws.
                typedArray.recycle();
            }
        }
    }

    public ImageView getImageLeft() {
        return imageLeft;
    }

    public String getText() {
        // Never null, because TextView keeps a null text as an empty one.
        return textView.getText().toString();
    }

    /**
     * A null drawable hides the icon.
     */
    public void setIconLeft(Drawable drawable) {
        imageLeft.setImageDrawable(drawable);
        imageLeft.setVisibility(drawable != null ? VISIBLE : GONE);
    }

    public void setIconLeftColor(ColorStateList colorStateList) {
        if (colorStateList != null) {
            ImageViewCompat.setImageTintList(imageLeft, colorStateList);
        }
    }

    public void setIconLeftSize(float size) {
        if (size > 0) {
            // The layout params exist because the constructor passed them to addView; a size such
            // as 24.7 is truncated to 24 pixels.
            imageLeft.getLayoutParams().width = (int) size;
            imageLeft.getLayoutParams().height = (int) size;
            imageLeft.requestLayout();
        }
    }

    /**
     * Paddings and the space between icon and text are in pixels.
     */
    public void setPaddingLeft(float padding) {
        setPadding((int) padding, getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    public void setPaddingRight(float padding) {
        setPadding(getPaddingLeft(), getPaddingTop(), (int) padding, getPaddingBottom());
    }

    public void setSpaceLeft(float space) {
        ((LinearLayout.LayoutParams) textView.getLayoutParams()).leftMargin = (int) space;
        textView.requestLayout();
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setTextColor(ColorStateList colorStateList) {
        if (colorStateList != null) {
            textView.setTextColor(colorStateList);
        }
    }

    /**
     * The size is in pixels, as a dimension attribute gives it.
     */
    public void setTextSize(float size) {
        if (size > 0) {
            // getDimension already turns dp or sp into pixels, so the plain setTextSize(float),
            // which reads sp, would scale the size a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    public void setTextStyle(int style) {
        // 0 is a valid style and is applied; only the -1 default and other negatives are skipped.
        if (style >= 0) {
            FontLinearLayout.setFont(getContext(), textView, style);
        }
    }
}

package com.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of a label on the left, with its icon (android:src) before it and its text (android:text),
 * and a value on the right.
 */
public class IconTextView extends LinearLayout {

    private final TextView textLeft;
    private final TextView textRight;

    public IconTextView(Context context) {
        this(context, null);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        textLeft = new TextView(context);
        textLeft.setGravity(Gravity.CENTER_VERTICAL);
        addView(textLeft, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        textRight = new TextView(context);
        textRight.setGravity(Gravity.END);
        addView(textRight, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        if (attrs != null) {
            // Attribute ids in ascending order, as obtainStyledAttributes needs: src, then text.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src, android.R.attr.text});
            textLeft.setCompoundDrawablesRelativeWithIntrinsicBounds(typedArray.getDrawable(0), null, null, null);
            textLeft.setText(typedArray.getText(1));
            typedArray.recycle();
        }
    }

    public void setTextLeft(String text) {
        textLeft.setText(text);
    }

    public void setTextRight(String text) {
        textRight.setText(text);
    }
}

/*
 * Builds a vertical form heading from three text views: a row holding the title and a red star,
 * then a full-width description line below it. The constructor creates all the children and reads
 * android:text once. After that, the setters and getTextViewDescription only change text, colour
 * or the star's visibility, so callers own the description's content and colour.
 */
package com.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sylerix.medihome.R;

/**
 * Form section heading: a title (android:text) with a red star while the section is required, and
 * a description line under it (a hint, a counter or an error) whose colour callers change.
 */
public class TitleView extends LinearLayout {

    private final TextView titleView;
    private final TextView requiredView;
    private final TextView descriptionView;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout titleRow = new LinearLayout(context);
        titleView = new TextView(context);
        titleRow.addView(titleView);
        requiredView = new TextView(context);
        requiredView.setText("*");
        requiredView.setTextColor(ContextCompat.getColor(context, R.color.red));
        // The star starts hidden, so a section counts as optional until setRequired(true) is
        // called.
        requiredView.setVisibility(GONE);
        titleRow.addView(requiredView);
        addView(titleRow, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        descriptionView = new TextView(context);
        addView(descriptionView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (attrs != null) {
            // Only android:text is requested, so index 0 of the array is that attribute; getText
            // returns null when the layout omits it, which leaves the title empty.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            titleView.setText(typedArray.getText(0));
            // Recycling returns the array to the pool, so it must come after the last read.
            typedArray.recycle();
        }
    }

    public TextView getTextViewDescription() {
        return descriptionView;
    }

    public void setDescription(String description) {
        descriptionView.setText(description);
    }

    public void setDescriptionColor(ColorStateList colorStateList) {
        descriptionView.setTextColor(colorStateList);
    }

    public void setRequired(boolean required) {
        requiredView.setVisibility(required ? VISIBLE : GONE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}

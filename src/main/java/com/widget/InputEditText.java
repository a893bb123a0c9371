/*
 * Stacks a full-width title TextView over a full-width EditText, both built in code. The title
 * comes from android:text and the box's hint from android:hint. The setters and getters go
 * straight to those two views, and getEditText hands out the box itself for listeners or input
 * settings.
 */
package com.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Labelled text field: a title (android:text) over an edit box with the hint (android:hint).
 */
public class InputEditText extends LinearLayout {

    private final TextView titleView;
    private final EditText editText;

    public InputEditText(Context context) {
        this(context, null);
    }

    public InputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        addView(titleView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText = new EditText(context);
        addView(editText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (attrs != null) {
            // Indexes 0 and 1 below follow this array's order: text, then hint.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.hint});
            titleView.setText(typedArray.getText(0));
            editText.setHint(typedArray.getText(1));
            typedArray.recycle();
        }
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        // Returns the box's current content, or an empty string when nothing is typed.
        return editText.getText().toString();
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}

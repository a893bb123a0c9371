package com.sylerix.medihome.component.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * Texts of a dialog or sheet kept in its arguments, each under its key as a string or as a string
 * resource.
 */
public class DialogTexts {

    public static final String KEY_TITLE = "KEY_TITLE";
    public static final String KEY_MESSAGE = "KEY_MESSAGE";
    public static final String KEY_POSITIVE = "KEY_POSITIVE";
    public static final String KEY_NEGATIVE = "KEY_NEGATIVE";

    private final Context context;
    private final Bundle args;

    public DialogTexts(Context context, Bundle args) {
        this.context = context;
        this.args = args;
    }

    /**
     * Shows the text under the key, else the fallback resource; with neither the view is hidden.
     */
    public void show(TextView view, String key, int fallbackRes) {
        Object value = args.get(key);
        String text = value instanceof Integer && (Integer) value != 0 ? context.getString((Integer) value)
                : value instanceof String ? (String) value : null;
        if (TextUtils.isEmpty(text) && fallbackRes != 0) {
            text = context.getString(fallbackRes);
        }
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}

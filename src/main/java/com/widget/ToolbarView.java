package com.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sylerix.medihome.R;

/**
 * Screen header: a left button (back), the title (android:text, or setText) and a right button
 * (the urgent call), with a small progress shown beside the title while loading. Taps on the two
 * buttons go to the listener set last.
 */
public class ToolbarView extends LinearLayout {

    private final ButtonImageView iconLeft;
    private final TextView titleView;
    private final ProgressBar progressBar;
    private final ButtonImageView iconRight;
    /**
     * The title's string resource when the layout gave one, so refreshLanguage can read it again.
     */
    private int titleResId;

    public ToolbarView(Context context) {
        this(context, null);
    }

    public ToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.dimen_8);
        setPadding(padding, padding, padding, padding);

        iconLeft = new ButtonImageView(context);
        iconLeft.setImageResource(R.drawable.widget_ic_back);
        addView(iconLeft, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine();
        addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(GONE);
        addView(progressBar, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        iconRight = new ButtonImageView(context);
        iconRight.setImageResource(R.drawable.widget_ic_call);
        addView(iconRight, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            try {
                titleResId = typedArray.getResourceId(0, 0);
                titleView.setText(typedArray.getText(0));
            } finally {
                typedArray.recycle();
            }
        }
        refreshTheme();
    }

    public ButtonImageView getIconRight() {
        return iconRight;
    }

    public void hideLoading() {
        progressBar.setVisibility(GONE);
    }

    public void hideProgress() {
        hideLoading();
    }

    /**
     * Reads the layout's title resource again, so a language switch shows in the title.
     */
    public void refreshLanguage() {
        if (titleResId != 0) {
            titleView.setText(getResources().getString(titleResId));
        }
    }

    /**
     * Applies the theme's colours again: the primary colour behind, white title and icons.
     */
    public void refreshTheme() {
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        int white = ContextCompat.getColor(getContext(), R.color.white);
        titleView.setTextColor(white);
        iconLeft.setIconColor(ColorStateList.valueOf(white));
        iconRight.setIconColor(ColorStateList.valueOf(white));
    }

    public void setIconLeft(Drawable drawable) {
        iconLeft.setImageDrawable(drawable);
    }

    public void setIconRight(Drawable drawable) {
        iconRight.setImageDrawable(drawable);
    }

    public void setIconRightColor(ColorStateList colorStateList) {
        iconRight.setIconColor(colorStateList);
    }

    /**
     * Both buttons report to the listener.
     */
    public void setOnClickDoubleButtonListener(final ToolbarClickListener listener) {
        iconLeft.setOnClickListener(v -> listener.onClickLeftButton());
        iconRight.setOnClickListener(v -> listener.onClickRightButton());
    }

    /**
     * Only the left button reports; the right one is hidden.
     */
    public void setOnClickSingleButtonListener(final OnClickSingleButtonListener listener) {
        iconLeft.setOnClickListener(v -> listener.onClickLeftButton());
        iconRight.setOnClickListener(null);
        iconRight.setVisibility(GONE);
    }

    public void setText(String text) {
        titleView.setText(text);
    }

    public void showLoading() {
        progressBar.setVisibility(VISIBLE);
    }

    public void showProgress() {
        showLoading();
    }

    public interface OnClickSingleButtonListener {
        void onClickLeftButton();
    }

    public interface ToolbarClickListener {
        void onClickLeftButton();

        void onClickRightButton();
    }
}

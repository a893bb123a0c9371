package com.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sylerix.medihome.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Screen header: a left button (back), the title (android:text, or setText) and a right button
 * (the urgent call), with a small progress shown beside the title while loading. Taps on the two
 * buttons go to the listener set last. A layout gives a button another icon and word where its
 * screen's code does something else with it (tbv_iconLeft, tbv_textLeft, tbv_iconRight,
 * tbv_textRight; a button given an empty word shows none), and a button that no listener handles
 * hides. Each button's word shows beside its icon, and hides with it; a tap on it is a tap on the
 * button.
 */
public class ToolbarView extends LinearLayout {

    /** The icons screens' code sets on the buttons, each followed by its word. */
    private static final int[] CODE_ICON_WORDS = {R.drawable.ic_toolbar_back, R.string.back,
            R.drawable.ic_toolbar_close, R.string.button_close, R.drawable.ic_select_all, R.string.action_select_all,
            R.drawable.ic_delete_mode, R.string.action_reminder_history};

    private final ButtonImageView iconLeft;
    private final TextView wordLeft;
    private final TextView titleView;
    private final ProgressBar progressBar;
    private final ButtonImageView iconRight;
    private final TextView wordRight;
    /**
     * The title's string resource when the layout gave one, so refreshLanguage can read it again.
     */
    private int titleResId;
    /** The buttons hidden for want of a listener, with the visibility a listener gives back. */
    private final Map<ButtonImageView, Integer> unheard = new HashMap<>();

    public ToolbarView(Context context) {
        this(context, null);
    }

    public ToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.dimen_8);
        setPadding(padding, padding, padding, padding);

        wordLeft = new TextView(context);
        wordLeft.setSingleLine();
        wordLeft.setPadding(0, 0, padding, 0);
        iconLeft = buttonShowing(wordLeft);
        addView(iconLeft, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(wordLeft, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(GONE);
        addView(progressBar, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        wordRight = new TextView(context);
        wordRight.setSingleLine();
        wordRight.setPadding(padding, 0, 0, 0);
        iconRight = buttonShowing(wordRight);
        addView(iconRight, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(wordRight, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ToolbarView);
        try {
            titleResId = typedArray.getResourceId(R.styleable.ToolbarView_android_text, 0);
            titleView.setText(typedArray.getText(R.styleable.ToolbarView_android_text));
            setButton(iconLeft, typedArray, R.styleable.ToolbarView_tbv_iconLeft, R.drawable.widget_ic_back,
                    R.styleable.ToolbarView_tbv_textLeft, R.string.back);
            setButton(iconRight, typedArray, R.styleable.ToolbarView_tbv_iconRight, R.drawable.widget_ic_call,
                    R.styleable.ToolbarView_tbv_textRight, R.string.title_urgent_call);
        } finally {
            typedArray.recycle();
        }
        refreshTheme();
    }

    /**
     * A button whose word follows its word and visibility, whoever sets them; a tap on the word is a
     * tap on the button.
     */
    private ButtonImageView buttonShowing(TextView word) {
        ButtonImageView button = new ButtonImageView(getContext()) {
            @Override
            public void setContentDescription(CharSequence contentDescription) {
                super.setContentDescription(contentDescription);
                word.setText(contentDescription);
            }

            @Override
            public void setVisibility(int visibility) {
                super.setVisibility(visibility);
                word.setVisibility(visibility);
            }
        };
        word.setOnClickListener(v -> button.performClick());
        return button;
    }

    private void setButton(ButtonImageView button, TypedArray typedArray, int icon, int defaultIcon, int text, int defaultText) {
        button.setImageDrawable(typedArray.hasValue(icon)
                ? typedArray.getDrawable(icon) : ContextCompat.getDrawable(getContext(), defaultIcon));
        button.setContentDescription(typedArray.hasValue(text) ? typedArray.getText(text) : getResources().getText(defaultText));
        button.setVisibility(TextUtils.isEmpty(button.getContentDescription()) ? GONE : VISIBLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A button whose screen set no listener does nothing, so it shows nothing.
        for (ButtonImageView button : new ButtonImageView[]{iconLeft, iconRight}) {
            if (!button.hasOnClickListeners()) {
                hideUnheard(button);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With no button, title or progress to show (a header its screen never uses), it takes no room.
        if (iconLeft.getVisibility() == GONE && iconRight.getVisibility() == GONE
                && progressBar.getVisibility() == GONE && TextUtils.isEmpty(titleView.getText())) {
            setMeasuredDimension(getMeasuredWidth(), 0);
        }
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
        wordLeft.setTextColor(white);
        wordRight.setTextColor(white);
        iconLeft.setIconColor(ColorStateList.valueOf(white));
        iconRight.setIconColor(ColorStateList.valueOf(white));
    }

    public void setIconLeft(Drawable drawable) {
        iconLeft.setContentDescription(wordOf(drawable, iconLeft.getContentDescription()));
        iconLeft.setImageDrawable(drawable);
    }

    public void setIconRight(Drawable drawable) {
        iconRight.setContentDescription(wordOf(drawable, iconRight.getContentDescription()));
        iconRight.setImageDrawable(drawable);
    }

    /**
     * The word of an icon a screen's code sets (the reminders swap back and history for close and
     * select all in their check mode), else the word the button had. It is read before the button
     * tints the icon, which gives the icon a state of its own.
     */
    private CharSequence wordOf(Drawable drawable, CharSequence word) {
        for (int i = 0; drawable != null && i < CODE_ICON_WORDS.length; i += 2) {
            Drawable icon = ContextCompat.getDrawable(getContext(), CODE_ICON_WORDS[i]);
            if (icon != null && icon.getConstantState() == drawable.getConstantState()) {
                return getResources().getText(CODE_ICON_WORDS[i + 1]);
            }
        }
        return word;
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
        showHeard(iconLeft);
        showHeard(iconRight);
    }

    private void hideUnheard(ButtonImageView button) {
        if (button.getVisibility() != GONE) {
            unheard.put(button, button.getVisibility());
            button.setVisibility(GONE);
        }
    }

    /**
     * Shows again a button hidden for want of a listener, as it was; one its screen hid stays hidden.
     */
    private void showHeard(ButtonImageView button) {
        Integer visibility = unheard.remove(button);
        if (visibility != null && button.getVisibility() == GONE) {
            button.setVisibility(visibility);
        }
    }

    /**
     * Only the left button reports; the right one is hidden.
     */
    public void setOnClickSingleButtonListener(final OnClickSingleButtonListener listener) {
        iconLeft.setOnClickListener(v -> listener.onClickLeftButton());
        showHeard(iconLeft);
        iconRight.setOnClickListener(null);
        hideUnheard(iconRight);
    }

    public void setText(String text) {
        titleResId = 0;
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

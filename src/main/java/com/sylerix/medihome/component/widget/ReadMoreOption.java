/*
 * Builder collects the settings and build copies them into final fields, so an instance does not
 * change after creation. addReadMoreTo checks the length once and hands over to showShort.
 * showShort and showFull each rebuild the text from the original string and attach a label through
 * appendLabel, whose ClickableSpan runs the other method, so the two forms alternate on each tap.
 * The original text is captured in the lambdas rather than stored in the object, so one instance
 * can serve several TextViews.
 */
package com.sylerix.medihome.component.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Shortens a long text in a TextView to its first characters followed by a "more" label; tapping
 * the label shows the whole text, followed by the "less" label (when it has one) that shortens it
 * again. Texts no longer than the limit are shown as they are. Built with Builder.
 */
public class ReadMoreOption {

    /**
     * Number of characters kept in the short form; set through Builder.textLength and 100 by
     * default.
     */
    private final int textLength;
    private final String moreLabel;
    private final String lessLabel;
    private final int moreLabelColor;
    private final int lessLabelColor;
    private final boolean labelUnderLine;

    private ReadMoreOption(Builder builder) {
        textLength = builder.textLength;
        moreLabel = builder.moreLabel;
        lessLabel = builder.lessLabel;
        moreLabelColor = builder.moreLabelColor;
        lessLabelColor = builder.lessLabelColor;
        labelUnderLine = builder.labelUnderLine;
    }

    public void addReadMoreTo(TextView textView, String text) {
        // Null or short texts are set plainly: with a limit of 100, a 100-character text is shown
        // whole, with no label and no movement method.
        if (text == null || text.length() <= textLength) {
            textView.setText(text);
            return;
        }
        // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the labels
        // would not react.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        showShort(textView, text);
    }

    private void showShort(TextView textView, String text) {
        // Cuts at exactly textLength characters, whatever is there: with a limit of 100 and a
        // 150-character text, the view shows characters 0 to 99, then "... " and the more label.
        SpannableStringBuilder builder = new SpannableStringBuilder(text.substring(0, textLength)).append("... ");
        appendLabel(builder, moreLabel, moreLabelColor, () -> showFull(textView, text));
        textView.setText(builder);
    }

    private void showFull(TextView textView, String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // An empty less label adds nothing, so the full text stays expanded with no way back to
        // the short form.
        if (!lessLabel.isEmpty()) {
            builder.append(" ");
            appendLabel(builder, lessLabel, lessLabelColor, () -> showShort(textView, text));
        }
        textView.setText(builder);
    }

    private void appendLabel(SpannableStringBuilder builder, String label, int color, Runnable onClick) {
        // start is taken before appending, so the span covers only the label and not the text
        // before it.
        int start = builder.length();
        builder.append(label);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                onClick.run();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint paint) {
                // Color and underline are applied each time the span is drawn; the builder's
                // defaults are color 0 and no underline.
                paint.setColor(color);
                paint.setUnderlineText(labelUnderLine);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static class Builder {
        private int textLength = 100;
        /**
         * Empty by default: with no more label set, the short form ends in "... " and has nothing
         * to tap.
         */
        private String moreLabel = "";
        private String lessLabel = "";
        private int moreLabelColor;
        private int lessLabelColor;
        private boolean labelUnderLine;

        public Builder(Context context) {
        }

        public ReadMoreOption build() {
            return new ReadMoreOption(this);
        }

        /**
         * Animating the expansion is not offered: the full text shows at once.
         */
        public Builder expandAnimation(boolean expandAnimation) {
            return this;
        }

        public Builder labelUnderLine(boolean labelUnderLine) {
            this.labelUnderLine = labelUnderLine;
            return this;
        }

        public Builder lessLabel(String lessLabel) {
            this.lessLabel = lessLabel;
            return this;
        }

        public Builder lessLabelColor(int lessLabelColor) {
            this.lessLabelColor = lessLabelColor;
            return this;
        }

        public Builder moreLabel(String moreLabel) {
            this.moreLabel = moreLabel;
            return this;
        }

        public Builder moreLabelColor(int moreLabelColor) {
            this.moreLabelColor = moreLabelColor;
            return this;
        }

        /**
         * The limit is counted in characters (type 2, the only kind callers ask for).
         */
        public Builder textLength(int length, int type) {
            this.textLength = length;
            return this;
        }
    }
}

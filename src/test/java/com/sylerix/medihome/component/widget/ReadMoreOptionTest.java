/*
 * Checks that ReadMoreOption cuts a long text to its first characters followed by a clickable
 * "more" label. Tapping that label switches between the full text and the cut one, and a text
 * within the limit is left unchanged.
 */
package com.sylerix.medihome.component.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Long texts show their start and a "more" label that expands them; short ones stay whole.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReadMoreOptionTest {

    /**
     * The shown text carries one ClickableSpan, the more or less label, and calling its onClick
     * stands for a tap on it.
     */
    private static ClickableSpan label(TextView view) {
        Spanned text = (Spanned) view.getText();
        return text.getSpans(0, text.length(), ClickableSpan.class)[0];
    }

    @Test
    public void longTextIsShortenedUntilMoreIsTappedAndLessShortensAgain() {
        Application context = RuntimeEnvironment.getApplication();
        // With textLength 10, the 16-character text keeps 0123456789 and gains "... more". The
        // 5-character "short" is under the limit, so it stays whole.
        ReadMoreOption option = new ReadMoreOption.Builder(context).textLength(10, 2)
                .moreLabel("more").lessLabel("less").build();
        TextView view = new TextView(context);
        String text = "0123456789abcdef";

        option.addReadMoreTo(view, text);
        assertEquals("0123456789... more", view.getText().toString());
        label(view).onClick(view);
        assertEquals(text + " less", view.getText().toString());
        label(view).onClick(view);
        assertEquals("0123456789... more", view.getText().toString());

        option.addReadMoreTo(view, "short");
        assertEquals("short", view.getText().toString());
    }
}

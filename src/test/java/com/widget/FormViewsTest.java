/*
 * Tests two custom widgets built directly on a Material light-themed context, with a plain
 * Application in place of the app's own. On ToolbarView, the left button and the back word both
 * reach onClickLeftButton, and the right icon and its word both reach onClickRightButton; setting
 * a single-button listener changes the left button's target and hides the right icon and its word.
 * DateView opens a DatePickerDialog preset from its text in the set format and bounded by its
 * minimum and maximum dates; confirming a date writes it back in that format and reports it with a
 * zero-based month.
 */
package com.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import com.sylerix.medihome.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The toolbar routes its buttons to the screen, and the date field picks a date into its text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FormViewsTest {

    /**
     * Wrapping the application in a theme lets the widgets resolve theme attributes as they build
     * their views.
     */
    private final ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), android.R.style.Theme_Material_Light);

    @Test
    public void toolbarButtonsReachTheListenerAndSingleModeHidesTheRightOne() {
        ToolbarView toolbar = new ToolbarView(context);
        // each button's word shows beside it, and a tap on the word is a tap on the button
        TextView back = (TextView) toolbar.getChildAt(1);
        assertEquals(context.getString(R.string.back), back.getText().toString());
        TextView word = (TextView) toolbar.getChildAt(5);
        assertEquals(context.getString(R.string.title_urgent_call), word.getText().toString());
        List<String> clicks = new ArrayList<>();
        toolbar.setOnClickDoubleButtonListener(new ToolbarView.ToolbarClickListener() {
            @Override
            public void onClickLeftButton() {
                clicks.add("left");
            }

            @Override
            public void onClickRightButton() {
                clicks.add("right");
            }
        });
        toolbar.getChildAt(0).performClick();
        toolbar.getIconRight().performClick();
        word.performClick();
        back.performClick();
        // Traced in order: left button gives left, right icon gives right, right word gives right,
        // back word gives left.
        assertEquals(List.of("left", "right", "right", "left"), clicks);

        // Afterwards the left button reports back instead of left, and the right side is hidden.
        toolbar.setOnClickSingleButtonListener(() -> clicks.add("back"));
        toolbar.getChildAt(0).performClick();
        assertEquals(List.of("left", "right", "right", "left", "back"), clicks);
        assertEquals(View.GONE, toolbar.getIconRight().getVisibility());
        assertEquals(View.GONE, word.getVisibility());
    }

    @Test
    public void datePickedShowsInTheFormatWithinTheLimitsAndIsReported() {
        DateView dateView = new DateView(context);
        dateView.setDateFormat("dd/MM/yyyy");
        dateView.setText("05/03/2021");
        // Months are zero-based, so 2021, 0, 1 is 1 January 2021, and the maximum built with month
        // 11 is 31 December 2021; the Calendar keeps the current time of day, so its millis are
        // compared exactly.
        dateView.setMinDate(2021, 0, 1);
        Calendar max = Calendar.getInstance();
        max.set(2021, 11, 31);
        dateView.setMaxDate(max);
        List<String> chosen = new ArrayList<>();
        dateView.setOnChooseDateListener((year, month, day) -> chosen.add(year + "-" + month + "-" + day));

        dateView.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(2021, dialog.getDatePicker().getYear());
        // Month 2 is March, parsed from "05/03/2021" with the dd/MM/yyyy format.
        assertEquals(2, dialog.getDatePicker().getMonth());
        assertEquals(5, dialog.getDatePicker().getDayOfMonth());

        Calendar min = Calendar.getInstance();
        min.setTimeInMillis(dialog.getDatePicker().getMinDate());
        assertEquals(List.of(2021, 0, 1), List.of(min.get(Calendar.YEAR), min.get(Calendar.MONTH), min.get(Calendar.DAY_OF_MONTH)));
        assertEquals(max.getTimeInMillis(), dialog.getDatePicker().getMaxDate());

        // 2021, 6, 9 is 9 July: the text shows month 07, while the listener receives the
        // zero-based month 6.
        dialog.updateDate(2021, 6, 9);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the click handling posted to the main looper before the text and the
        // listener are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("09/07/2021", dateView.getText());
        assertEquals(List.of("2021-6-9"), chosen);
    }
}

/*
 * Stacks a title and a date TextView built in code and makes the whole view open a
 * DatePickerDialog on tap. The dialog is built afresh on each tap, so the format, the min and max
 * dates and the listener in place at that moment apply. The shown text is the only stored date.
 * showPicker parses it back with the current format to place the picker, and the picked date is
 * formatted into it before the listener hears of it.
 */
package com.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date field: a title (android:text) over the chosen date, shown in the date format (dd/MM/yyyy
 * unless set). A tap opens a date picker, limited by the min and max dates when set, starting at
 * the shown date; the picked date replaces the text and is reported to the listener.
 */
public class DateView extends LinearLayout {

    private final TextView titleView;
    private final TextView dateView;
    /**
     * One pattern both formats the pick and parses the text back, so changing it while a date is
     * shown can leave text that no longer parses.
     */
    private String dateFormat = "dd/MM/yyyy";
    private Calendar minDate;
    private Calendar maxDate;
    private OnChooseDateListener onChooseDateListener;

    public DateView(Context context) {
        this(context, null);
    }

    public DateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        addView(titleView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        dateView = new TextView(context);
        addView(dateView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            titleView.setText(typedArray.getText(0));
            typedArray.recycle();
        }
        // The listener sits on the whole layout, so a tap on either the title or the date opens
        // the picker.
        setOnClickListener(v -> showPicker());
    }

    public String getText() {
        return dateView.getText().toString();
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public void setMaxDate(Calendar maxDate) {
        // Kept by reference, so a later change to the caller's Calendar moves the limit at the
        // next tap.
        this.maxDate = maxDate;
    }

    /**
     * The month counts from 0, as in Calendar.
     */
    public void setMinDate(int year, int month, int dayOfMonth) {
        minDate = Calendar.getInstance();
        // A month of 12 rolls into January of the next year, since Calendar is lenient by default.
        minDate.set(year, month, dayOfMonth, 0, 0, 0);
    }

    public void setOnChooseDateListener(OnChooseDateListener onChooseDateListener) {
        this.onChooseDateListener = onChooseDateListener;
    }

    public void setText(String text) {
        dateView.setText(text);
    }

    private SimpleDateFormat format() {
        // A new formatter on each call, so it always uses the pattern set last.
        return new SimpleDateFormat(dateFormat, Locale.getDefault());
    }

    private void showPicker() {
        // The shown date when it parses, else today.
        Calendar shown = Calendar.getInstance();
        if (!TextUtils.isEmpty(getText())) {
            try {
                // On a parse failure the picker opens on today.
                shown.setTime(format().parse(getText()));
            } catch (ParseException ignored) {
            }
        }
        DatePickerDialog dialog = new DatePickerDialog(getContext(), (picker, year, month, dayOfMonth) -> {
            Calendar chosen = Calendar.getInstance();
            // Only year, month and day are set; the time of day stays the current one, which the
            // default date-only pattern never shows.
            chosen.set(year, month, dayOfMonth);
            setText(format().format(chosen.getTime()));
            if (onChooseDateListener != null) {
                // Runs after the text update, so getText inside the listener already returns the
                // new date.
                onChooseDateListener.onChooseDate(year, month, dayOfMonth);
            }
        }, shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH));
        if (minDate != null) {
            dialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
        }
        if (maxDate != null) {
            dialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
        }
        dialog.show();
    }

    /**
     * The month counts from 0, as in Calendar.
     */
    public interface OnChooseDateListener {
        void onChooseDate(int year, int month, int dayOfMonth);
    }
}

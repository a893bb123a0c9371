package unnamed;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dates as the screens show and the API takes them, with SimpleDateFormat patterns such as
 * "dd/MM/yyyy", "yyyy-MM-dd" and "E, dd/MM/yyyy", in the default locale (the app's language, so a
 * day name shown can be read back).
 */
public final class DateFormatter {

    private DateFormatter() {
    }

    /**
     * The current time in the given pattern.
     */
    public static String format(String pattern) {
        return format(pattern, System.currentTimeMillis());
    }

    public static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(millis);
    }

    public static String format(String pattern, Calendar calendar) {
        return format(pattern, calendar.getTimeInMillis());
    }

    /**
     * Rewrites text from one pattern to another, e.g. "1990-05-12" from "yyyy-MM-dd" to
     * "dd/MM/yyyy" gives "12/05/1990". Empty or unreadable text gives "".
     */
    public static String convert(String fromPattern, String toPattern, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            return format(toPattern, parseMillis(fromPattern, text.toString()));
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * Reads text in the given pattern; fields the pattern lacks are 0, so "dd/MM/yyyy" gives
     * midnight of that day.
     *
     * @throws IllegalArgumentException when the text does not match the pattern
     */
    public static Calendar parse(String pattern, CharSequence text) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(parseMillis(pattern, String.valueOf(text)));
            return calendar;
        } catch (ParseException e) {
            throw new IllegalArgumentException(String.format("\"%s\" is not a date in %s", text, pattern), e);
        }
    }

    private static long parseMillis(String pattern, String text) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setLenient(false);
        return format.parse(text.trim()).getTime();
    }
}

package app.util;

import android.util.Pair;

import java.util.Calendar;

import unnamed.DateFormatter;

public class DateUtils {

    /**
     * Returns a boxed Long.
     */
    public static Long currentTimeMillis() {
        Calendar cal = Calendar.getInstance();
        return cal.getTimeInMillis();
    }

    /**
     * Tra ve mang gom ngay hien tai va -30 ngay, (tinh ca ngay hien tai)
     */
    public static Pair<Long, Long> rangeLast30Days() {
        // Returns (D−30 days, D) for today D; the returned pair spans 30 days.
        String dd = DateFormatter.format("dd/MM/yyyy");
        Pair<Long, Long> pair = DateUtils.dateRangeWithOffset(dd, -30);
        return pair;
    }

    /**
     * Range from current day to 7 days before (including current day)
     */
    public static Pair<Long, Long> rangeLast7Days() {
        // Returns (D−7 days, D) for today D.
        String dd = DateFormatter.format("dd/MM/yyyy");
        Pair<Long, Long> pair = DateUtils.dateRangeWithOffset(dd, -7);
        return pair;
    }

    /**
     * Get millis from given date with offset
     */
    public static Long dateMillisWithOffset(String dateStr, int offset) {
        final Calendar date = DateFormatter.parse("dd/MM/yyyy", dateStr);
        // Calendar.add rolls months and years over, so offsets may cross month ends.
        if (offset != 0) {
            date.add(Calendar.DATE, offset);
        }
        final long range = date.getTimeInMillis();
        return range;
    }

    /**
     * Get date range from given date with offset
     */
    public static Pair<Long, Long> dateRangeWithOffset(String dateStr, int offset) {
        // The pair is always ordered (earlier, later). Offset 7 gives (D, D+7), offset −7 gives
        // (D−7, D), and offset 0 gives (D, D).
        final Calendar date = DateFormatter.parse("dd/MM/yyyy", dateStr);
        final long fromRange = date.getTimeInMillis();
        // Tru thi lui, cong thi tien
        date.add(Calendar.DATE, offset);
        final long toRange = date.getTimeInMillis();
        if (offset > 0) {
            return Pair.create(fromRange, toRange);
        }
        return Pair.create(toRange, fromRange);
    }

    /**
     * Lay ngay sau ngay hien tai 1 ngay
     */
    public static Long dayAfterMillis(String currentDate) {
        return DateUtils.dateMillisWithOffset(currentDate, 1);
    }

    /**
     * Tu mot ngay nao day, tinh ra khoang +30 ngay
     */
    public static Pair<Long, Long> rangeNext30Days(String currentDate) {
        return DateUtils.dateRangeWithOffset(currentDate, 30);
    }

    /**
     * Tu mot ngay nao day, tinh ra khoang +7 ngay
     */
    public static Pair<Long, Long> rangeNext7Days(String currentDate) {
        return DateUtils.dateRangeWithOffset(currentDate, 7);
    }

    /**
     * Lui ve truoc mot ngay
     */
    public static Long dayBeforeMillis(String currentDate) {
        return DateUtils.dateMillisWithOffset(currentDate, -1);
    }

    /**
     * Tu ngay nao day lui ve truoc -30 ngay
     */
    public static Pair<Long, Long> rangePrevious30Days(String currentDate) {
        return DateUtils.dateRangeWithOffset(currentDate, -30);
    }

    /**
     * Tu ngay nao day lui ve truoc -7 ngay
     */
    public static Pair<Long, Long> rangePrevious7Days(String currentDate) {
        return DateUtils.dateRangeWithOffset(currentDate, -7);
    }
}

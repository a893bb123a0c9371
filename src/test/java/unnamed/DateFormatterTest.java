package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.util.Pair;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Locale;

import app.util.DateUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DateFormatterTest {
    private final Locale saved = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(saved);
    }

    @Test
    public void convertsBetweenTheApiAndTheScreenPatternsAndGivesEmptyForUnreadableText() {
        // a birth date from the API shown on a form, and read back for the request
        assertEquals("12/05/1990", DateFormatter.convert("yyyy-MM-dd", "dd/MM/yyyy", "1990-05-12"));
        assertEquals("1990-05-12", DateFormatter.convert("dd/MM/yyyy", "yyyy-MM-dd", "12/05/1990"));
        assertEquals("1990", DateFormatter.convert("yyyy-MM-dd", "yyyy", "1990-05-12"));
        // the booking date view shows the day name of the app's language and reads it back
        for (Locale locale : new Locale[]{new Locale("vi"), Locale.ENGLISH}) {
            Locale.setDefault(locale);
            String shown = DateFormatter.convert("yyyy-MM-dd", "E, dd/MM/yyyy", "2024-03-01");
            assertEquals(shown, "2024-03-01", DateFormatter.convert("E, dd/MM/yyyy", "yyyy-MM-dd", shown));
        }
        assertEquals("Fri, 01/03/2024", DateFormatter.convert("yyyy-MM-dd", "E, dd/MM/yyyy", "2024-03-01"));
        // the booking screen treats "" as "could not convert"
        assertEquals("", DateFormatter.convert("E, dd/MM/yyyy", "yyyy-MM-dd", ""));
        assertEquals("", DateFormatter.convert("yyyy-MM-dd", "dd/MM/yyyy", null));
        assertEquals("", DateFormatter.convert("dd/MM/yyyy", "yyyy-MM-dd", "31/02/2024"));
        assertEquals("", DateFormatter.convert("dd/MM/yyyy", "yyyy-MM-dd", "2024-02-01"));
    }

    @Test
    public void parsesToTheStartOfTheGivenFieldsAndRejectsOtherText() {
        Calendar day = DateFormatter.parse("dd/MM/yyyy", "07/08/2023");
        assertEquals(2023, day.get(Calendar.YEAR));
        assertEquals(Calendar.AUGUST, day.get(Calendar.MONTH));
        assertEquals(7, day.get(Calendar.DAY_OF_MONTH));
        assertEquals(0, day.get(Calendar.HOUR_OF_DAY));
        // a reading's time: the seconds in the pattern are literal zeros
        Calendar reading = DateFormatter.parse("dd/MM/yyyy HH:mm:00", "07/08/2023 08:30:00");
        assertEquals(8, reading.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, reading.get(Calendar.MINUTE));
        // the chart's range text "a - b" is split on '-', leaving spaces around each date
        assertEquals(7, DateFormatter.parse("dd/MM/yyyy", "07/08/2023 ").get(Calendar.DAY_OF_MONTH));
        assertEquals("07/08/2023 08:30", DateFormatter.format("dd/MM/yyyy HH:mm", reading.getTimeInMillis()));
        assertEquals("2023-08-07", DateFormatter.format("yyyy-MM-dd", day));
        assertThrows(IllegalArgumentException.class, () -> DateFormatter.parse("dd/MM/yyyy", "7 Aug"));

        // the chart ranges built on it run from the earlier day to the later one
        Pair<Long, Long> back = DateUtils.dateRangeWithOffset("10/01/2024", -7);
        assertEquals("03/01/2024", DateFormatter.format("dd/MM/yyyy", back.first));
        assertEquals("10/01/2024", DateFormatter.format("dd/MM/yyyy", back.second));
        Pair<Long, Long> ahead = DateUtils.dateRangeWithOffset("28/02/2024", 2);
        assertEquals("01/03/2024", DateFormatter.format("dd/MM/yyyy", ahead.second));
    }
}

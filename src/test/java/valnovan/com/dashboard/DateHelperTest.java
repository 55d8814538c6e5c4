/*
 * Checks DateHelper's Gregorian-to-Jalali conversion, leap years, month lengths and weekday
 * numbering against fixed cases, and that its current date agrees with the converted system date.
 */
package valnovan.com.dashboard;

import org.junit.Test;

import valnovan.com.DateHelper;

import java.util.Calendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DateHelperTest {

    @Test
    public void convertsKnownDatesAcrossLeapYearEnd() {
        // Nowruz 1403, 22 Bahman 1357, and both sides of the leap day 30 Esfand 1403
        int[][] pairs = {{2024, 3, 20, 1403, 1, 1}, {1979, 2, 11, 1357, 11, 22}, {2025, 3, 20, 1403, 12, 30},
                {2025, 3, 21, 1404, 1, 1}, {2024, 3, 19, 1402, 12, 29}, {2023, 10, 23, 1402, 8, 1}};
        for (int[] p : pairs) assertArrayEquals(new int[]{p[3], p[4], p[5]}, DateHelper.toJalali(p[0], p[1], p[2]));
        assertTrue(DateHelper.isLeapYear(1403));
        assertFalse(DateHelper.isLeapYear(1402));
        assertEquals(30, DateHelper.monthLength(1403, 12));
        assertEquals(29, DateHelper.monthLength(1404, 12));
        // Month lengths come in three sizes: 31, 30, and 29 or 30 for the final month depending on
        // the leap year.
        assertEquals(31, DateHelper.monthLength(1404, 6));
        assertEquals(30, DateHelper.monthLength(1404, 7));
        assertEquals(4, DateHelper.dayOfWeek(1403, 1, 1)); // a Wednesday
        Calendar now = Calendar.getInstance();
        // Calendar months count from zero, hence the + 1.
        int[] today = DateHelper.toJalali(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        DateHelper dt = new DateHelper();
        assertArrayEquals(today, new int[]{dt.getCurrentYear(), dt.getCurrentMonth(), dt.getCurrentDay()});
    }
}

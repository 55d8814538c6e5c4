/*
 * Every conversion runs through the Julian day number: gregorianToDayNumber produces it, and
 * toJalali and jalaliToDayNumber step whole Persian years from EPOCH_DAY with yearLength before
 * splitting the rest into months. The constructor reads the clock once, so an instance keeps the
 * date it was created on and the static methods need no instance.
 */
package valnovan.com;

import java.util.Calendar;

/**
 * The Persian (Jalali) calendar: today's date in it, and conversion from the Gregorian
 * calendar. Months 1-6 have 31 days, 7-11 have 30, and Esfand (12) has 29, or 30 in a leap year.
 * Leap years follow the 33-year cycle (year mod 33 in 1, 5, 9, 13, 17, 22, 26, 30), which matches
 * the calendar for the years this app handles (1343 to 1472). Days are counted from
 * 1 Farvardin 1400, which was 21 March 2021.
 */
public class DateHelper {

    private static final int[] LEAP_REMAINDERS = {1, 5, 9, 13, 17, 22, 26, 30};
    private static final int EPOCH_YEAR = 1400;
    /**
     * Computed during class initialisation by a method that reads no static fields; it comes to
     * 2459295.
     */
    private static final long EPOCH_DAY = gregorianToDayNumber(2021, 3, 21);

    private final int year;
    private final int month;
    private final int day;

    /**
     * Today in the Persian calendar, by the device clock.
     */
    public DateHelper() {
        Calendar now = Calendar.getInstance();
        int[] date = toJalali(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        year = date[0];
        month = date[1];
        day = date[2];
    }

    public int getCurrentYear() {
        return year;
    }

    public int getCurrentMonth() {
        return month;
    }

    public int getCurrentDay() {
        return day;
    }

    public static boolean isLeapYear(int jalaliYear) {
        // Adding 33 before the second modulus keeps the remainder in 0..32 for negative years too;
        // 1403 gives 17, a leap year.
        int r = ((jalaliYear % 33) + 33) % 33;
        for (int leap : LEAP_REMAINDERS) {
            if (r == leap) return true;
        }
        return false;
    }

    public static int monthLength(int jalaliYear, int jalaliMonth) {
        if (jalaliMonth <= 6) return 31;
        if (jalaliMonth <= 11) return 30;
        return isLeapYear(jalaliYear) ? 30 : 29;
    }

    /**
     * Gregorian year, month (1-12) and day to {year, month, day} in the Persian calendar.
     */
    public static int[] toJalali(int gYear, int gMonth, int gDay) {
        long days = gregorianToDayNumber(gYear, gMonth, gDay) - EPOCH_DAY;
        int jy = EPOCH_YEAR;
        // 20 March 2021 is day -1, becomes 365 in the leap year 1399, and ends as 1399/12/30.
        while (days < 0) {
            jy--;
            days += yearLength(jy);
        }
        while (days >= yearLength(jy)) {
            days -= yearLength(jy);
            jy++;
        }
        int dayOfYear = (int) days;
        // Six 31-day months span 186 days; 23 September 2021 is day 186 of 1400, so it becomes
        // month 7, day 1.
        if (dayOfYear < 186) {
            return new int[]{jy, dayOfYear / 31 + 1, dayOfYear % 31 + 1};
        }
        dayOfYear -= 186;
        return new int[]{jy, dayOfYear / 30 + 7, dayOfYear % 30 + 1};
    }

    /**
     * Position of the date in the Persian week: 0 for Saturday (shanbe) up to 6 for Friday (jome).
     */
    public static int dayOfWeek(int jYear, int jMonth, int jDay) {
        // Monday (JDN mod 7 = 0) maps to 2 and Saturday to 0; 1 Farvardin 1400 gives (2459295 + 2)
        // % 7 = 1, a Sunday.
        return (int) ((jalaliToDayNumber(jYear, jMonth, jDay) + 2) % 7);
    }

    private static int yearLength(int jalaliYear) {
        return isLeapYear(jalaliYear) ? 366 : 365;
    }

    private static long jalaliToDayNumber(int jYear, int jMonth, int jDay) {
        long days = EPOCH_DAY;
        for (int y = EPOCH_YEAR; y < jYear; y++) days += yearLength(y);
        for (int y = jYear; y < EPOCH_YEAR; y++) days -= yearLength(y);
        // Both branches give 186 for month 7; month 8 adds 216.
        days += jMonth <= 7 ? (jMonth - 1) * 31 : 186 + (jMonth - 7) * 30;
        return days + jDay - 1;
    }

    /**
     * Julian day number of a Gregorian date (the day count astronomers use; consecutive days
     * differ by one, and JDN mod 7 is 0 on Mondays).
     */
    private static long gregorianToDayNumber(int year, int month, int day) {
        // a is 1 for January and February, so the year counts from March and the leap day falls
        // last; (153m + 2) / 5 then gives the days before month m.
        int a = (14 - month) / 12;
        long y = year + 4800 - a;
        int m = month + 12 * a - 3;
        return day + (153 * m + 2) / 5 + 365 * y + y / 4 - y / 100 + y / 400 - 32045;
    }
}

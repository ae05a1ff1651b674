package app.bridarix.com.e4e.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * A utility class to handle common date-time related tasks.
 */
public class DateUtils {

    /**
     * Gets the date the given number of weeks from the current date.
     *
     * @param weeks The number of weeks to be added to the date from today
     * @return The date string of format dd-MM-yyyy
     */
    public static String getDateAfterWeeks(int weeks) {
        // Output uses the default locale and time zone, and the device clock at the moment of the
        // call.
        String DATE_FORMAT = "dd-MM-yyyy";
        DateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
        Calendar today = Calendar.getInstance();

        // Adding WEEK_OF_MONTH moves the date 7 days per unit and carries across month and year
        // ends; a negative count goes back.
        today.add(Calendar.WEEK_OF_MONTH, weeks);

        return dateFormat.format(today.getTime());
    }

    /**
     * Gets the date the given number of months from the current date.
     *
     * @param months The number of months to be added to the date from today
     * @return The date string of format dd-MM-yyyy
     */
    public static String getDateAfterMonths(int months) {
        String DATE_FORMAT = "dd-MM-yyyy";
        DateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
        Calendar today = Calendar.getInstance();

        // Month addition clamps the day: from the 31st, one month into a 30-day month gives the
        // 30th, and into February the 28th or 29th.
        today.add(Calendar.MONTH, months);

        return dateFormat.format(today.getTime());
    }

    /**
     * Gets the month name the given number of months from the current date.
     *
     * @param months The number of months to be added to the date from today
     * @return The month name after the given number of months
     */
    public static String getMonthNameAfterMonths(int months) {

        Calendar today = Calendar.getInstance();

        today.add(Calendar.MONTH, months);

        DateFormat dateFormat = new SimpleDateFormat("MMMM");
        return dateFormat.format(today.getTime());
    }

    /**
     * Gets a label for the week the given number of weeks from the current date.
     *
     * @param week The number of weeks to be added to the date from today
     * @return The month name followed by the week of the month
     */
    public static String getWeekLabel(int week) {

        Calendar today = Calendar.getInstance();

        today.add(Calendar.WEEK_OF_MONTH, week);

        DateFormat dateFormat = new SimpleDateFormat("MMMM");
        // WEEK_OF_MONTH depends on the default locale's first day of week and minimal days in the
        // first week, so the same date can be labelled week 1 or week 0.
        return dateFormat.format(today.getTime()) + ": week " + today.get(Calendar.WEEK_OF_MONTH);
    }

    /**
     * Gets the date the given number of days from the current date.
     *
     * @param days The number of days to be added to the date from today
     * @return The date string of format dd-MM-yyyy
     */
    public static String getDateAfterDays(int days) {
        String DATE_FORMAT = "dd-MM-yyyy";
        DateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
        Calendar today = Calendar.getInstance();

        // Day addition rolls over months and years: 3 days after the 30th of a 31-day month is the
        // 2nd of the next month.
        today.add(Calendar.DAY_OF_MONTH, days);

        return dateFormat.format(today.getTime());
    }

    /**
     * Returns true if the first calendar's date is the same as or later than the second's.
     */
    public static boolean isDateAfter(Calendar todayDate, Calendar date) {
        // Compares only year, month and day of month, each read in its own calendar's time zone;
        // time of day is ignored.
        if (todayDate.get(Calendar.YEAR) > date.get(Calendar.YEAR)) {
            return true;
        } else if (todayDate.get(Calendar.YEAR) == date.get(Calendar.YEAR)) {
            if (todayDate.get(Calendar.MONTH) > date.get(Calendar.MONTH)) {
                return true;
            } else if (todayDate.get(Calendar.MONTH) == date.get(Calendar.MONTH)) {
                if (todayDate.get(Calendar.DAY_OF_MONTH) > date.get(Calendar.DAY_OF_MONTH)) {
                    return true;
                } else if (todayDate.get(Calendar.DAY_OF_MONTH) == date.get(Calendar.DAY_OF_MONTH)) {
                    return true;
                } else if (todayDate.get(Calendar.DAY_OF_MONTH) < date.get(Calendar.DAY_OF_MONTH)) {
                    return false;
                }
            } else if (todayDate.get(Calendar.MONTH) < date.get(Calendar.MONTH)) {
                return false;
            }
        } else if (todayDate.get(Calendar.YEAR) < date.get(Calendar.YEAR)) {
            return false;
        }
        return false;
    }

    /**
     * Calculates the number of days between two dates, rounded to the nearest day
     *
     * @param d1 First date
     * @param d2 Second date
     * @return The number of days between the two dates
     */
    public static int daysBetween(Date d1, Date d2) {
        // Rounding absorbs daylight-saving shifts: a 23-hour day gives 0.96, counted as 1, and 36
        // hours gives 1.5, counted as 2. The result is negative when d2 is before d1.
        return (int) Math.round((d2.getTime() - d1.getTime()) / (double) (1000 * 60 * 60 * 24));
    }

    // Months are counted as 30 days each.
    public static int monthsBetween(Date startDate, Date endDate, long daysBetween) {
        // 2592000000 ms is 30 × 86,400,000 ms, so 45 days gives 1.5, rounded to 2.
        return (int) Math.round(((endDate.getTime() - startDate.getTime()) /
                (double) 2592000000L));
    }

    public static String formatTimestamp(Long timestamp) {
        Calendar cal = Calendar.getInstance();
        // A null timestamp throws NullPointerException when unboxed here.
        cal.setTimeInMillis(timestamp);

        // hh is the zero-padded 12-hour clock, a the AM/PM marker, and 'at' literal text; names
        // follow the default locale.
        SimpleDateFormat dateFormatLocal = new SimpleDateFormat("EEE, d MMM yyyy 'at' hh:mm a");
        dateFormatLocal.setTimeZone(TimeZone.getDefault());

        return dateFormatLocal.format(cal.getTime());
    }
}

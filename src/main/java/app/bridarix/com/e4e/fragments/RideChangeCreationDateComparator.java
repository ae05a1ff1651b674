/*
 * Orders ride change requests by creation day, earliest first, reading day, month and year from
 * the text before the first space.
 */
package app.bridarix.com.e4e.fragments;

import android.os.Parcelable;

import app.bridarix.com.e4e.models.bustracker.RideChangeRequest;

import java.util.Calendar;
import java.util.Comparator;

class RideChangeCreationDateComparator implements Comparator<Parcelable> {
    final RideChangesCallback owner;

    RideChangeCreationDateComparator(RideChangesCallback callback) {
        owner = callback;
    }

    @Override
    public int compare(Parcelable left, Parcelable right) {
        // The date part must be day-month-year joined by hyphens. Another layout, a non-numeric
        // part, or a Parcelable that is not a RideChangeRequest throws.
        String date = (((RideChangeRequest) left).getCreationDate()).split(" ")[0];
        int year = Integer.valueOf(date.split("-")[2]);
        int month = Integer.valueOf(date.split("-")[1]);
        int day = Integer.valueOf(date.split("-")[0]);

        Calendar rideChangeCalendar = Calendar.getInstance();
        // clear() drops the current time, so only the parsed day counts and same-day requests
        // compare equal; the month is lowered by one because Calendar months start at zero.
        rideChangeCalendar.clear();
        rideChangeCalendar.set(year, month - 1, day);

        String date2 = ((RideChangeRequest) right).getCreationDate().split(" ")[0];
        int year2 = Integer.valueOf(date2.split("-")[2]);
        int month2 = Integer.valueOf(date2.split("-")[1]);
        int day2 = Integer.valueOf(date2.split("-")[0]);

        Calendar rideChangeCalendar2 = Calendar.getInstance();
        rideChangeCalendar2.clear();
        rideChangeCalendar2.set(year2, month2 - 1, day2);

        if(rideChangeCalendar.before(rideChangeCalendar2)) {
            return -1;
        } else if (rideChangeCalendar.after(rideChangeCalendar2)) {
            return 1;
        }
        return 0;
    }
}

/*
 * Orders ride change requests oldest first by the day part of their creation date. The
 * day-month-year text is converted into Calendar values with the time cleared.
 */
package app.bridarix.com.e4e.fragments;

import android.os.Parcelable;

import app.bridarix.com.e4e.models.bustracker.RideChangeRequest;

import java.util.Calendar;
import java.util.Comparator;

class RideChangeRequestDateComparator implements Comparator<Parcelable> {

    final RideChangeRequestCallback callback;

    RideChangeRequestDateComparator(RideChangeRequestCallback callback) {
        this.callback = callback;
    }


    @Override
    public int compare(Parcelable o1, Parcelable o2) {

        String date1 = ((RideChangeRequest) o1).getCreationDate().split(" ")[0];
        int year1 = Integer.valueOf(date1.split("-")[2]);
        int month1 = Integer.valueOf(date1.split("-")[1]);
        int day1 = Integer.valueOf(date1.split("-")[0]);
        Calendar calendar1 = Calendar.getInstance();
        // clear() drops the current time that getInstance fills in. Without it, two requests from
        // the same day would differ by the milliseconds between the two getInstance calls instead
        // of comparing equal.
        calendar1.clear();
        // Calendar months are zero-based
        calendar1.set(year1, month1 - 1, day1);

        String date2 = ((RideChangeRequest) o2).getCreationDate().split(" ")[0];
        int year2 = Integer.valueOf(date2.split("-")[2]);
        int month2 = Integer.valueOf(date2.split("-")[1]);
        int day2 = Integer.valueOf(date2.split("-")[0]);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.clear();
        calendar2.set(year2, month2 - 1, day2);

        // Returns -1 when o1 is earlier, giving ascending order. Calendar is lenient by default,
        // so an out-of-range day such as 31 in a 30-day month rolls into the next month rather
        // than throwing.
        if (calendar1.before(calendar2))
            return -1;
        else if (calendar1.after(calendar2))
            return 1;
        else
            return 0;
    }
}

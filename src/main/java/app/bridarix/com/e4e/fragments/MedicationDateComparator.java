/*
 * Sorts medications newest first by the day their creation date falls on, parsed into CalendarDay
 * values.
 */
package app.bridarix.com.e4e.fragments;

import android.os.Parcelable;

import app.bridarix.com.e4e.models.medicalCare.Medication;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.Comparator;

class MedicationDateComparator implements Comparator<Parcelable> {

    final MedicalCareMainFragment medicalCareFragment;

    MedicationDateComparator(MedicalCareMainFragment medicalCareFragment) {
        this.medicalCareFragment = medicalCareFragment;
    }

    @Override
    public int compare(Parcelable o1, Parcelable o2) {

        // Uses the same layout as the other date comparators: the text before the first space is
        // split on dashes and read as parts 2, 1 and 0.
        String date1 = ((Medication) o1).getCreationDate().split(" ")[0];
        CalendarDay day1 = CalendarDay.from(Integer.valueOf(date1.split("-")[2]), Integer.valueOf(date1.split("-")[1]), Integer.valueOf(date1.split("-")[0]));

        String date2 = ((Medication) o2).getCreationDate().split(" ")[0];
        CalendarDay day2 = CalendarDay.from(Integer.valueOf(date2.split("-")[2]), Integer.valueOf(date2.split("-")[1]), Integer.valueOf(date2.split("-")[0]));

        // Returns -1 when o1 was created on a later day, so newer medications come first. Same-day
        // entries return 0.
        if (day2.isBefore(day1))
            return -1;
        else if (day2.isAfter(day1))
            return 1;
        else
            return 0;
    }
}

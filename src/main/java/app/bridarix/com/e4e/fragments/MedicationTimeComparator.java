/*
 * Orders NeededMedication entries by the time of day in their schedule, parsed with the pattern
 * HH:mm:ss: "08:30:00" sorts before "14:00:00", and equal times compare as 0. Every element
 * compared must be a NeededMedication whose time string fits that pattern, since the casts and the
 * parsing throw otherwise.
 */
package app.bridarix.com.e4e.fragments;

import android.os.Parcelable;

import app.bridarix.com.e4e.models.medicalCare.NeededMedication;

import java.util.Comparator;

import org.joda.time.DateTime;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;

class MedicationTimeComparator implements Comparator<Parcelable> {
    final MedicalCareMainFragment fragment;

    MedicationTimeComparator(MedicalCareMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Parcelable left, Parcelable right) {
        NeededMedication one = (NeededMedication) left;
        NeededMedication two = (NeededMedication) right;
        DateTime dateTime1 = DateTime.parse(one.getMedicationSchedule().getTime(), DateTimeFormat.forPattern("HH:mm:ss"));
        DateTime dateTime2 = DateTime.parse(two.getMedicationSchedule().getTime(), DateTimeFormat.forPattern("HH:mm:ss"));
        // Only the time of day is compared; the date part produced by parsing is dropped.
        LocalTime localTime1 = dateTime1.toLocalTime();
        LocalTime localTime2 = dateTime2.toLocalTime();

        if (localTime1.isBefore(localTime2))
            return -1;
        else if (localTime1.isAfter(localTime2))
            return 1;
        else
            return 0;
    }
}

/*
 * Supplies three detail pages for one medical record: medication at position 0, checkup report at
 * 1 and incident at 2. Page 0 receives the caller's bundle unchanged. Pages 1 and 2 take their
 * object out of the MedicalRecordObject stored under "medical_record_object" in that bundle. They
 * pass it in a new bundle with a "view_id" key, so the shared details fragment receives a key
 * naming which object it holds.
 */
package app.bridarix.com.e4e.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.bridarix.com.e4e.fragments.MedicalCareCheckupIncidentDetailsFragment;
import app.bridarix.com.e4e.fragments.MedicalCareMedicationDetailsFragment;
import app.bridarix.com.e4e.models.medicalCare.CheckupReport;
import app.bridarix.com.e4e.models.medicalCare.Incident;
import app.bridarix.com.e4e.models.medicalCare.MedicalRecordObject;

public  class MedicalRecordPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {


    /**
     * Matches the three cases handled in getItem.
     */
    private int pageCount = 3 ;
    private Bundle arguments;
    public MedicalRecordPagerAdapter(FragmentManager fm, Bundle arguments) {
        super(fm);
        this.arguments = arguments;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(final int position) {
        Bundle args  ;
        Fragment fragment = null ;
         switch (position) {
            case  0:
               fragment = new MedicalCareMedicationDetailsFragment() ;
               // The adapter's own Bundle instance is handed to the fragment as its arguments.
               args  = arguments;
               fragment.setArguments(args);
               break ;
            case  1 :
               fragment = new MedicalCareCheckupIncidentDetailsFragment() ;
               // The bundle must contain the record object, because the result of the cast is
               // dereferenced directly.
               CheckupReport report = ((MedicalRecordObject)arguments.getSerializable("medical_record_object")).getMedicalRecord().getCheckup();
               args = new Bundle() ;
               args.putString("view_id", "checkup_report");
               args.putSerializable("checkup_report", report);
               fragment.setArguments(args);
               break ;
            case  2 :
               fragment = new MedicalCareCheckupIncidentDetailsFragment() ;
               Incident incident = ((MedicalRecordObject)arguments.getSerializable("medical_record_object")).getMedicalRecord().getIncident();

               args = new Bundle() ;
               args.putString("view_id", "incident");
               args.putSerializable("incident", incident);
               fragment.setArguments(args);
               break ;
        }
        return fragment;
    }


}

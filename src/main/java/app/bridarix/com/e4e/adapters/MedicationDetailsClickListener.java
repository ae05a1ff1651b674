/*
 * Opens the details screen for one medication when its view is tapped. It replaces the content of
 * R.id.container in the adapter's activity with a new MedicalCareMedicationDetailsFragment.
 */
package app.bridarix.com.e4e.adapters;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.bridarix.com.e4e.fragments.MedicalCareMedicationDetailsFragment;
import app.bridarix.com.e4e.models.medicalCare.Medication;

import com.bridarix.lesfanfansnursery.R;

/**
 * Handles the view resources click within the medication item
 */

class MedicationDetailsClickListener implements  View.OnClickListener {

    final Medication medication;
    final MedicalCareDetailsItemAdapter adapter;

    MedicationDetailsClickListener(MedicalCareDetailsItemAdapter adapter, Medication medication){
        this.adapter = adapter;
        this.medication = medication;
    }
    @Override
    public void onClick(View view) {
        Fragment fragment = new MedicalCareMedicationDetailsFragment();
        Bundle args  = new Bundle();
        // These three flags are the same on every tap; only the medication put in below differs
        // between rows.
        args.putBoolean("fromMedicalCareMoreFragment", false);
        args.putBoolean("created_by_web", true);
        args.putBoolean("created_by_mob", false);
        args.putSerializable("medication", medication);

        fragment.setArguments(args);

        // The activity must be an AppCompatActivity to reach the support fragment manager, or the
        // cast throws.
        AppCompatActivity activity = (AppCompatActivity) adapter.activity;
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container,fragment);
        // With the transaction on the back stack, pressing back returns to the previous screen
        // instead of leaving the activity.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
}

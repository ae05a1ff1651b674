/*
 * Broadcast receiver that reloads the medical-care fragment's records by calling
 * fetchMedicalRecords(true) on each broadcast; a ParseException is only logged.
 */
package app.bridarix.com.e4e.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.text.ParseException;

class MedicalCareReceiver extends BroadcastReceiver {

    final MedicalCareMainFragment fragment;

    MedicalCareReceiver(MedicalCareMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            fragment.fetchMedicalRecords(true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}

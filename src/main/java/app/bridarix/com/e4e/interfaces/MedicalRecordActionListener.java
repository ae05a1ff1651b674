package app.bridarix.com.e4e.interfaces;

import android.os.Bundle;

/**
 * Receives a click on a medical history item: opens the record's details.
 * viewId: 1 medication, 2 incident, 3 checkup.
 */
public interface MedicalRecordActionListener {

    void onRecordAction(Integer recordId, int viewId, LoadingView loadingView);

    /**
     * Same as above, with extras passed on to the details request.
     */
    void onRecordAction(Integer recordId, int viewId, LoadingView loadingView, Bundle extras);
}

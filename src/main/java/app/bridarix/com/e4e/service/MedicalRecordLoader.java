/*
 * Process-wide singleton that fetches one medical record by id and hands the reply to
 * MedicalRecordCallback. On success that callback writes the first record back into medicalRecord.
 * Each load first shows the loading view, then builds a retry listener holding the same arguments
 * so that a failed load can be repeated unchanged.
 */
package app.bridarix.com.e4e.service;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.interfaces.LoadingView;
import app.bridarix.com.e4e.models.medicalCare.MedicalRecordObject;

import java.util.List;

import retrofit2.Call;

public class MedicalRecordLoader {
    private static MedicalRecordLoader instance;
    String tag = MedicalRecordLoader.class.getSimpleName();
    /**
     * Null until the first successful reply. Each later success overwrites it, and the callback
     * reads it when building the details bundle.
     */
    MedicalRecordObject medicalRecord = null;

    private MedicalRecordLoader() {
    }

    public static MedicalRecordLoader getInstance() {
        if (instance == null) instance = new MedicalRecordLoader();
        return instance;
    }

    public void loadMedicalRecord(int recordID, int detailsID, AppCompatActivity activity, LoadingView listener,
                                  boolean fromMedicalCareMoreFragment, Bundle moreBundle) {
        // Repeats this request from the error snackbar.
        View.OnClickListener retryListener = new RetryClickListener(this, recordID, detailsID, activity, listener,
                fromMedicalCareMoreFragment, moreBundle);
        listener.showLoading();
        // The access token is read from AppConfig each time a request is made, so a retry uses the
        // token current at that moment.
        Call<List<MedicalRecordObject>> call = App.getApiService().getMedicalRecord(AppConfig.accessToken, recordID);
        call.enqueue(new MedicalRecordCallback(this, listener, fromMedicalCareMoreFragment, moreBundle, activity, detailsID, retryListener));
    }
}

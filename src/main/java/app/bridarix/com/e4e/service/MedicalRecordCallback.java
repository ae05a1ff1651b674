/*
 * Receives the reply to the medical-record request that MedicalRecordLoader starts. On a
 * successful, non-empty reply it hides the loading view, stores the first record on the loader and
 * opens MedicalCareDetailsActivity. The bundle it passes takes one of two shapes, chosen by
 * whether the record's createdFrom is "mob". A network failure, an unsuccessful status or an empty
 * list hides loading and shows an error snackbar. That snackbar's retry action runs the same
 * request again through retryListener.
 */
package app.bridarix.com.e4e.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.bridarix.com.nursery.MedicalCareDetailsActivity;
import app.bridarix.com.e4e.models.medicalCare.MedicalRecord;
import app.bridarix.com.e4e.models.medicalCare.MedicalRecordObject;
import app.bridarix.com.e4e.utils.SnackbarUtil;

import com.bridarix.lesfanfansnursery.R;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.bridarix.com.e4e.interfaces.LoadingView;

class MedicalRecordCallback implements Callback<List<MedicalRecordObject>> {
    final MedicalRecordLoader loader;
    final LoadingView listener;
    final boolean fromMoreFragment;
    final Bundle moreBundle;
    final AppCompatActivity activity;
    /**
     * Put into the bundle only on the web branch.
     */
    final int detailsId;
    /**
     * Built by the loader from the same arguments, so pressing retry repeats this exact request.
     */
    final View.OnClickListener retryListener;

    MedicalRecordCallback(MedicalRecordLoader loader, LoadingView listener, boolean fromMoreFragment, Bundle moreBundle, AppCompatActivity activity,
                          int detailsId, View.OnClickListener retryListener) {
        this.loader = loader;
        this.listener = listener;
        this.fromMoreFragment = fromMoreFragment;
        this.moreBundle = moreBundle;
        this.activity = activity;
        this.detailsId = detailsId;
        this.retryListener = retryListener;
    }

    @Override
    public void onFailure(Call<List<MedicalRecordObject>> call, Throwable t) {
        if (t != null) {
            // The message is logged under the loader's tag only when both the throwable and its
            // message are present.
            if (t.getMessage() != null) Timber.tag(loader.tag).d(t.getMessage());
        }
        listener.hideLoading();
        String errorMessage = activity.getString(R.string.error_network);
        SnackbarUtil.showSnackbarWithAction(errorMessage, activity, activity.getString(R.string.retry), retryListener);
    }

    @Override
    public void onResponse(Call<List<MedicalRecordObject>> call, Response<List<MedicalRecordObject>> response) {
        // The two checks are independent, so both lines can be logged for one reply, as with a
        // cached response validated against the server.
        if (response.raw().cacheResponse() != null) {
            Timber.d("RESPONSE FROM CACHE: getMedicalRecord");
        }
        if (response.raw().networkResponse() != null) {
            Timber.d("RESPONSE FROM SERVER: getMedicalRecord");
        }
        // A successful status with an empty list falls through to the error branch, just as a
        // failed status does.
        if (response.isSuccessful() && !response.body().isEmpty()) {
            listener.hideLoading();
            // Only the first element is used, and it is kept on the shared loader. Both branches
            // below read it back from there.
            loader.medicalRecord = response.body().get(0);
            MedicalRecord medicalRecord = response.body().get(0).getMedicalRecord();

            // Only an exact "mob" takes the mobile branch; null or any other value, including
            // other casing, takes the web branch.
            if (medicalRecord.getCreatedFrom() != null && medicalRecord.getCreatedFrom().equals("mob")) {
                Bundle bundle = new Bundle();
                bundle.putInt("view_id", 7);
                bundle.putSerializable("medical_record_object", loader.medicalRecord);
                bundle.putBoolean("created_by_mob", true);
                bundle.putBoolean("created_by_web", false);
                bundle.putBoolean("fromMedicalCareMoreFragment", fromMoreFragment);

                // The medication list is forwarded only on the mobile branch and only when a
                // bundle was given. A missing key forwards null.
                if (moreBundle != null) {
                    ArrayList<? extends Parcelable> parcelableArrayList = moreBundle.getParcelableArrayList("medication_more");
                    bundle.putParcelableArrayList("medication_more", parcelableArrayList);
                }

                Intent in = new Intent(activity, MedicalCareDetailsActivity.class);
                activity.startActivity(in.putExtras(bundle));
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("view_id", 7);
                // Before the record is serialised, the outer object's checkup and incident answer
                // lists are attached to the nested checkup or incident, when that part exists, so
                // the details screen receives them inside the record.
                if (loader.medicalRecord.getMedicalRecord().getCheckup() != null)
                    loader.medicalRecord.getMedicalRecord().getCheckup().setCheckupQuestionAnswerList(loader.medicalRecord.getCheckupQuestionAnswerList());
                if (loader.medicalRecord.getMedicalRecord().getIncident() != null)
                    loader.medicalRecord.getMedicalRecord().getIncident().setIncidentQuestionAnswerList(loader.medicalRecord.getIncidentQuestionAnswerList());
                bundle.putSerializable("medical_record_object", loader.medicalRecord);
                bundle.putBoolean("created_by_web", true);
                bundle.putBoolean("created_by_mob", false);
                bundle.putBoolean("fromMedicalCareMoreFragment", fromMoreFragment);
                bundle.putInt("medical_record_details_id", detailsId);
                Intent in = new Intent(activity, MedicalCareDetailsActivity.class);
                activity.startActivity(in.putExtras(bundle));
            }
        } else {
            // Covers both a non-2xx status and an empty list, and shows the same retry snackbar as
            // onFailure.
            listener.hideLoading();
            Timber.d(response.toString());
            String errorMessage = activity.getString(R.string.error_network);
            SnackbarUtil.showSnackbarWithAction(errorMessage, activity, activity.getString(R.string.retry), retryListener);
        }
    }
}

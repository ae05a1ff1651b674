/*
 * Edit screen that hosts one form fragment and sends that form's data to the API. A view_id of 6
 * hosts the checkup request form, and any other value hosts the medication form. Either form must
 * implement FormDataProvider. saveCheckup, addMedication and updateMedication each show the
 * loading overlay, store a Retrofit call in its field and enqueue it with a callback object. That
 * callback later hides the overlay and either finishes the screen or offers a retry. Stored calls
 * are cancelled when the user leaves with an empty form and in onDestroy. If the form is not
 * empty, back opens a confirm dialog instead.
 */
package app.bridarix.com.nursery;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.bridarix.com.e4e.fragments.CheckupRequestFragment;
import app.bridarix.com.e4e.fragments.MedicalCareEditMedicationFragment;
import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.interfaces.FormDataProvider;
import app.bridarix.com.e4e.interfaces.LoadingView;
import app.bridarix.com.e4e.models.medicalCare.CheckupRequest;
import app.bridarix.com.e4e.models.medicalCare.Medication;
import app.bridarix.com.e4e.utils.DialogUtils;
import app.bridarix.com.e4e.utils.PreferenceUtils;
import app.bridarix.com.e4e.utils.SnackbarUtil;
import app.bridarix.com.e4e.locations.AppConfig;

import butterknife.ButterKnife;

import com.bridarix.lesfanfansnursery.R;
import com.gc.materialdesign.views.ButtonIcon;

import retrofit2.Call;

public class MedicalCareEditActivity extends AppCompatActivity  implements LoadingView {
    /**
     * Passed to Timber by the callback classes when they log errors.
     */
    String TAG = MedicalCareEditActivity.class.getSimpleName();

    /**
     * One field per request kind, holding the most recently enqueued call. A retry overwrites the
     * field with the new call.
     */
    Call<com.google.gson.JsonObject> addMedicationCall ;
    Call<com.google.gson.JsonObject> updateMedicationCall ;
    Call<com.google.gson.JsonObject> checkupCall ;

    Toolbar toolbar;
    ButtonIcon btn_close;
    ButtonIcon btn_save;

    FrameLayout loadingFrameLayout;
    FrameLayout frameLayout;

    /**
     * Assigned in onCreate. onBackPressed calls isEmpty on it, so it must be set before back can
     * be handled.
     */
    FormDataProvider fragment = null;
    Bundle arguments = null;
    @Override
    public void onBackPressed() {
        // An empty form has nothing to lose, so pending calls are cancelled and the screen closes
        // at once. Otherwise the dialog decides, using KeepEditingListener and CancelEditListener.
        if(fragment.isEmpty()){
            if(addMedicationCall!=null){
                addMedicationCall.cancel();
                addMedicationCall=null;
            }

            if(updateMedicationCall!=null){
                updateMedicationCall.cancel();
                updateMedicationCall=null;
            }

            if(checkupCall!=null){
                checkupCall.cancel();
                checkupCall=null;
            }

            // Removes any error or retry snackbar so it does not outlive the screen.
            SnackbarUtil.dismissSnackbar();
            finish();
        }else {
            DialogUtils.createCancelQuitDialog(this, getString(R.string.are_you_sure), getString(R.string.are_you_sure_quit_dialog_mssg), new KeepEditingListener(this), new CancelEditListener(this)).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_care_edit);
        ButterKnife.bind(this);

        arguments = getIntent().getExtras();

        // This null check covers only the title. The view_id read below uses arguments without a
        // check, so the intent must carry extras.
        if(arguments!=null){
            if(arguments.getString("view_title")!=null) {
                TextView mTitle = (TextView) toolbar.findViewById(R.id.title);
                mTitle.setText(arguments.getString("view_title"));
            }
        }

        btn_save.setOnClickListener(new SaveClickListener(this));
        btn_close.setOnClickListener(new BackClickListener(this));

        // A missing view_id reads as 0, so it selects the medication form. Only the medication
        // form receives the extras as arguments, and the checkup form gets none.
        if(arguments.getInt("view_id")!=6) {
            Fragment fragment = new MedicalCareEditMedicationFragment();
            // The cast throws ClassCastException if the fragment does not implement
            // FormDataProvider.
            this.fragment = (FormDataProvider) fragment;

            fragment.setArguments(arguments);
            androidx.fragment.app.FragmentTransaction fragmentTransition = getSupportFragmentManager().beginTransaction();
            fragmentTransition.replace( R.id.container, fragment);
            fragmentTransition.commit();
        }else {
            Fragment fragment = new CheckupRequestFragment();
            this.fragment = (FormDataProvider) fragment;
            androidx.fragment.app.FragmentTransaction fragmentTransition = getSupportFragmentManager().beginTransaction();
            fragmentTransition.replace( R.id.container, fragment);
            fragmentTransition.commit();
        }

    }

    @Override
    public void onDestroy() {
        // Pending calls are cancelled before super.onDestroy, so no callback goes on to update
        // this screen after it is gone.
        SnackbarUtil.dismissSnackbar();

        if(addMedicationCall!=null){
            addMedicationCall.cancel();
            addMedicationCall=null;
        }

        if(updateMedicationCall!=null){
            updateMedicationCall.cancel();
            updateMedicationCall=null;
        }

        if(checkupCall!=null){
            checkupCall.cancel();
            checkupCall=null;
        }

        super.onDestroy();
    }

    @Override
    public void showLoading() {
        loadingFrameLayout.setVisibility(View.VISIBLE);
        // Disables the form container while a request is pending. hideLoading turns it back on,
        // and every callback path calls hideLoading.
        PreferenceUtils.disableView(frameLayout);
    }

    @Override
    public void hideLoading() {
        loadingFrameLayout.setVisibility(View.GONE);
        PreferenceUtils.enableView(frameLayout);
    }

	public void saveCheckup(CheckupRequest checkup) {
        showLoading();
        checkupCall = App.getApiService().requestCheckup(AppConfig.accessToken, checkup);
        checkupCall.enqueue(new CheckupRequestCallback(this, checkup));
    }

    public void addMedication(Medication medication) {
        showLoading();
        // The student id comes from AppConfig.student, which must be set before this is called.
        addMedicationCall = App.getApiService().addMedication(AppConfig.accessToken, medication, AppConfig.student.getId());
        addMedicationCall.enqueue(new MedicationSaveCallback(this, medication));
    }

    public void updateMedication(Medication medication,int id) {
        showLoading();
        // The id is also handed to the callback, so a retry can resend to the same record and a
        // result can put the id back on the medication.
        updateMedicationCall = App.getApiService().updateMedication(AppConfig.accessToken, medication, id);
        updateMedicationCall.enqueue(new MedicationUpdateCallback(this, medication, id));
    }

}

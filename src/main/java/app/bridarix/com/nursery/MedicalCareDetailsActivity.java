/*
 * Hosts a single medical-care fragment chosen from the launching intent's extras, and passes
 * record requests from its fragments on to MedicalRecordLoader. A view_id other than 7 shows
 * MedicalCareMoreFragment with the full extras. A view_id of 7 shows either the medication details
 * fragment or the record details fragment, depending on the created_by_mob and created_by_web
 * flags, and each gets a bundle rebuilt from selected extras. Fragments reach the loader through
 * the requester and listener methods. Those methods differ only in whether they pass an extras
 * bundle or null.
 */
package app.bridarix.com.nursery;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.bridarix.com.e4e.fragments.MedicalCareDetailsFragment;
import app.bridarix.com.e4e.fragments.MedicalCareMedicationDetailsFragment;
import app.bridarix.com.e4e.fragments.MedicalCareMoreFragment;
import app.bridarix.com.e4e.interfaces.LoadingView;
import app.bridarix.com.e4e.interfaces.MedicalRecordActionListener;
import app.bridarix.com.e4e.interfaces.MedicalRecordRequester;
import app.bridarix.com.e4e.service.MedicalRecordLoader;

import butterknife.ButterKnife;

import com.bridarix.lesfanfansnursery.R;

public class MedicalCareDetailsActivity extends AppCompatActivity implements MedicalRecordRequester, MedicalRecordActionListener{

    /**
     * Set in the constructor, so it is ready before onCreate and before any fragment can make a
     * request through this activity.
     */
    private MedicalRecordLoader service;
   @Override
   public void startRequest(int id, int view_id, LoadingView loadingView) {
       // Passes this activity as the requester along with the caller's view id and loading view. A
       // null final argument means the request carries no extras.
       service.loadMedicalRecord(id,view_id,this,loadingView,true,null);
   }

   @Override
   public void startRequestWithExtras(int id, int view_id, LoadingView loadingView,Bundle extras) {
       service.loadMedicalRecord(id,view_id,this,loadingView,true,extras);
   }

   /**
    * The boxed recordId is unboxed when passed to startRequest, so a null id throws
    * NullPointerException here.
    */
   @Override
   public void onRecordAction(Integer recordId, int viewId, LoadingView loadingView) {
       startRequest(recordId, viewId, loadingView);
   }

   @Override
   public void onRecordAction(Integer recordId, int viewId, LoadingView loadingView, Bundle extras) {
       startRequestWithExtras(recordId, viewId, loadingView, extras);
   }

   public MedicalCareDetailsActivity(){
       service=MedicalRecordLoader.getInstance();
   }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_care_details);
        ButterKnife.bind(this);

        // The activity must be started with extras, because they are read below without a null
        // check. A missing view_id reads as 0, which leads to the MedicalCareMoreFragment branch.
        Bundle extras = getIntent().getExtras();

        if(extras.getInt("view_id")!=7){
            // After recreation the fragment manager restores the tagged fragment, so this check
            // stops a second copy from being added on top of it.
            if(getSupportFragmentManager().findFragmentByTag("MedicalCareMoreFragment") == null) {
                Fragment fragment = new MedicalCareMoreFragment();
                fragment.setArguments(extras);

                androidx.fragment.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(R.id.container, fragment, "MedicalCareMoreFragment");
                ft.commit();
            }

        }else {
            // If neither created_by_mob nor created_by_web is true, neither branch runs and the
            // container stays empty.
            if(extras.getBoolean("created_by_mob")) {
                Fragment fragment = new MedicalCareMedicationDetailsFragment();
                Bundle arguments = new Bundle();
                arguments.putBoolean("fromMedicalCareMoreFragment", extras.getBoolean("fromMedicalCareMoreFragment"));
                arguments.putSerializable("medical_record_object", extras.getSerializable("medical_record_object"));
                arguments.putBoolean("created_by_mob", true);
                arguments.putBoolean("created_by_web", false);
                arguments.putParcelableArrayList("medication_more", extras.getParcelableArrayList("medication_more"));
                fragment.setArguments(arguments);

                androidx.fragment.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                // Unlike the first branch, there is no tag check here, so on recreation a new
                // instance replaces the restored one.
                ft.replace(R.id.container, fragment,"MedicalCareMedicationDetailsFragment");
                ft.commit();
            }else if(extras.getBoolean("created_by_web")) {
                // Defaults to 1 when the extra is absent or 0. For example, extras without the key
                // give getInt 0, so 1 is passed on. Any other value, such as 12, is passed through
                // unchanged.
                int medication_details_id=1;
                if(extras.getInt("medical_record_details_id")!=0){
                    medication_details_id=extras.getInt("medical_record_details_id");
                }

                Fragment fragment = new MedicalCareDetailsFragment();
                Bundle arguments = new Bundle();

                arguments.putSerializable("medical_record_object", extras.getSerializable("medical_record_object"));
                arguments.putBoolean("created_by_mob", false);
                arguments.putBoolean("created_by_web", true);
                arguments.putInt("medical_record_details_id",medication_details_id);
                fragment.setArguments(arguments);

                androidx.fragment.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.container, fragment, "MedicalCareDetailsFragment");
                ft.commit();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow behaves like the back key. The superclass result is still returned for
        // every item, including home.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}

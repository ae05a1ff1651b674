/*
 * Shows one full-length medical-care history list, chosen by an integer view_id in the fragment
 * arguments: 1 for medications, 2 for incidents, 3 for checkup reports. Each list is read from the
 * arguments as parcelables and shown through the same history adapter, which also gets the whole
 * bundle and this fragment as its LoadingView. The toolbar becomes the action bar, with a title
 * from the arguments and a back arrow chosen by language, and the home button acts as back.
 */
package app.bridarix.com.e4e.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bridarix.com.e4e.adapters.MedicalCareHistoryItemAdapter;
import app.bridarix.com.e4e.interfaces.LoadingView;
import app.bridarix.com.e4e.utils.LocaleUtils;
import app.bridarix.com.e4e.utils.PreferenceUtils;

import butterknife.ButterKnife;

import com.bridarix.lesfanfansnursery.R;

import java.util.ArrayList;

public class MedicalCareMoreFragment extends Fragment implements LoadingView {
    RecyclerView history_list;
    FrameLayout loadingFrameLayout;
    FrameLayout frameLayout;
    private ArrayList<Parcelable> medicationList;
    private MedicalCareHistoryItemAdapter incidentAdapter;
    private MedicalCareHistoryItemAdapter checkupReportAdapter;
    private ArrayList<Parcelable> incidentList;
    private ArrayList<Parcelable> checkupReportList;

    /**
     * Undoes showLoading: hides the overlay and passes the content container to the enable helper.
     * The adapter can call it because it receives this fragment as its LoadingView.
     */
    @Override
    public void hideLoading() {

        loadingFrameLayout.setVisibility(View.GONE);
        PreferenceUtils.enableView(frameLayout);
    }

    /**
     * Shows the loading overlay and passes the content container to the disable helper;
     * hideLoading must follow to undo both.
     */
    @Override
    public void showLoading() {

        loadingFrameLayout.setVisibility(View.VISIBLE);
        PreferenceUtils.disableView(frameLayout);
    }


    /**
     * The framework recreates fragments through a public no-argument constructor, so data comes in
     * through the arguments bundle instead.
     */
    public MedicalCareMoreFragment() {
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View rootView = inflater
                .inflate(R.layout.fragment_medical_care_history_list, container, false);
        // Binding fills history_list, loadingFrameLayout and frameLayout; showLoading and
        // hideLoading need the last two set.
        ButterKnife.bind(this, rootView);
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar); // Setting toolbar as the ActionBar with setSupportActionBar() call
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Only ar and en get a custom back arrow; any other language keeps the default indicator.
        if (LocaleUtils.getLanguage(getActivity()).equals("ar")) {
            ((AppCompatActivity) getActivity()).getSupportActionBar()
                    .setHomeAsUpIndicator(R.drawable.ic_arrow_back_arabic);
        } else if (LocaleUtils.getLanguage(getActivity()).equals("en")) {
            ((AppCompatActivity) getActivity()).getSupportActionBar()
                    .setHomeAsUpIndicator(R.drawable.ic_arrow_back_english);
        }

        Bundle bundle = getArguments();
        final Context context = rootView.getContext();

        // The title changes only when the arguments carry a non-null view_title.
        if (bundle != null && bundle.getString("view_title") != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar()
                    .setTitle(bundle.getString("view_title"));


        }

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.history_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        if (bundle != null) {
            int viewId = bundle.getInt("view_id");
            // Each case reads the list stored under its own key, and the adapter also receives the
            // full bundle.
            switch (viewId) {
                case 1:
                    medicationList = bundle.getParcelableArrayList("medication_more");
                    recyclerView
                            .setAdapter(new MedicalCareHistoryItemAdapter(getActivity(), medicationList,
                                    bundle, this));
                    break;
                case 2:
                    incidentList = bundle.getParcelableArrayList("incident_more");
                    // Incident and checkup adapters are kept in fields, while the medication
                    // adapter is created inline.
                    incidentAdapter = new MedicalCareHistoryItemAdapter(getActivity(), incidentList,
                            bundle, this);

                    recyclerView.setAdapter(incidentAdapter);
                    break;
                case 3:
                    checkupReportList = bundle.getParcelableArrayList("checkup_report_more");
                    checkupReportAdapter = new MedicalCareHistoryItemAdapter(getActivity(),
                            checkupReportList, bundle, this);

                    recyclerView.setAdapter(checkupReportAdapter);
                    break;
            }

        }

        // The fall-down animation is attached after the adapter is set; notifyDataSetChanged and
        // then scheduleLayoutAnimation make the rows animate on the next layout pass.
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context,
                R.anim.layout_animation_fall_down);
        recyclerView.setLayoutAnimation(controller);
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow reports android.R.id.home and is handled like the back key; the
        // item still goes on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }



    @Override
    public void onResume() {
        super.onResume();
    }
}

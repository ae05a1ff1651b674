/*
 * Shows one medical record as a tab strip over a ViewPager. onCreateView inflates the layout, sets
 * up the toolbar from the arguments, and attaches TitledPagerAdapter with the three names from
 * tabTitles(). It then selects the starting page by mapping the "medical_record_details_id"
 * argument through pageOf. The same arguments Bundle goes to MedicalRecordPagerAdapter, so the
 * pages read what the toolbar reads. The toolbar title prefers the record's incident title over
 * its checkup title, and onDestroy dismisses any snackbar still held by SnackbarUtil.
 */
package app.bridarix.com.e4e.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.bridarix.com.e4e.adapters.MedicalRecordPagerAdapter;
import app.bridarix.com.e4e.models.medicalCare.HealthPolicy;
import app.bridarix.com.e4e.models.medicalCare.MedicalRecord;
import app.bridarix.com.e4e.models.medicalCare.MedicalRecordObject;
import app.bridarix.com.e4e.utils.LocaleUtils;
import app.bridarix.com.e4e.utils.PreferenceUtils;
import app.bridarix.com.e4e.utils.SnackbarUtil;
import app.bridarix.com.e4e.utils.TextUtil;
import app.bridarix.com.e4e.view.SlidingTabLayout;

import com.bridarix.lesfanfansnursery.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * A medical record written by the school on the web: tabs for its medications, its checkup report and its
 * incident report (MedicalRecordPagerAdapter), opened on the part the parent tapped.
 */
public class MedicalCareDetailsFragment extends Fragment {

    Toolbar toolbar;
    SlidingTabLayout tabs;
    ViewPager pager;

    public MedicalCareDetailsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_medical_care_details, container, false);
        toolbar = rootView.findViewById(R.id.toolbar);
        tabs = rootView.findViewById(R.id.tabs);
        pager = rootView.findViewById(R.id.pager);

        Bundle arguments = getArguments();
        setupToolbar(arguments);

        // The child fragment manager is used because the pages are fragments nested inside this
        // one; tabTitles() reads preferences through getContext(), so this runs while attached.
        pager.setAdapter(new TitledPagerAdapter(getChildFragmentManager(), arguments, tabTitles()));
        // A limit of two pages on each side keeps all three titled pages created while the user
        // swipes between them.
        pager.setOffscreenPageLimit(2);
        tabs.setDistributeEvenly(true);
        tabs.setCustomTabColorizer(new MedicalRecordTabColorizer(this));
        tabs.setViewPager(pager);

        // A missing id falls back to 1, which opens page 0. For example, id 3 maps through pageOf
        // to page 1, the second tab.
        pager.setCurrentItem(pageOf(arguments.getInt("medical_record_details_id", 1)));

        return rootView;
    }

    @Override
    public void onDestroy() {
        SnackbarUtil.dismissSnackbar();
        super.onDestroy();
    }

    private void setupToolbar(Bundle arguments) {
        // The cast requires the host to be an AppCompatActivity; the toolbar then becomes its
        // support action bar.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            // The built-in title is hidden so that the custom R.id.title TextView inside the
            // toolbar carries the record title instead.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The back arrow is chosen by language; for any language other than "ar" or "en", the
            // default up indicator stays.
            if (LocaleUtils.getLanguage(activity).equals("ar"))
                actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_arabic);
            else if (LocaleUtils.getLanguage(activity).equals("en"))
                actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_english);
        }

        // the title of the record's report, if the school gave one
        MedicalRecordObject medicalRecordObject = (MedicalRecordObject) arguments.getSerializable("medical_record_object");
        // A missing record object or record leaves title null, so the layout's own title text is
        // kept.
        MedicalRecord medicalRecord = medicalRecordObject != null ? medicalRecordObject.getMedicalRecord() : null;
        String title = null;
        if (medicalRecord != null && medicalRecord.getIncident() != null)
            title = medicalRecord.getIncident().getTitle();
        // The checkup title is used only when the incident is absent or its title is blank. For
        // example, no incident and a checkup titled "Annual" gives "Annual".
        if (medicalRecord != null && medicalRecord.getCheckup() != null && TextUtil.isBlank(title))
            title = medicalRecord.getCheckup().getTitle();
        if (TextUtil.isNotBlank(title))
            ((TextView) toolbar.findViewById(R.id.title)).setText(title);
    }

    /**
     * Tab names: the school's own names from its health policy (saved by MainActivity), else the defaults.
     */
    private String[] tabTitles() {
        // Index order is medications, checkups, incidents, which matches the page order that
        // pageOf assumes.
        String[] titles = {getString(R.string.medications_more_title), getString(R.string.checkups_more_title),
                getString(R.string.incidents_more_title)};
        String json = PreferenceUtils.getPreferences(getContext()).getString("health_policy", null);
        if (json != null) {
            try {
                // Each policy name replaces its default only when it is not blank, so a partial
                // policy mixes custom and default names.
                HealthPolicy healthPolicy = new Gson().fromJson(json, HealthPolicy.class);
                if (healthPolicy != null) {
                    if (TextUtil.isNotBlank(healthPolicy.getMedicationsTapName()))
                        titles[0] = healthPolicy.getMedicationsTapName();
                    if (TextUtil.isNotBlank(healthPolicy.getCheckupTapName()))
                        titles[1] = healthPolicy.getCheckupTapName();
                    if (TextUtil.isNotBlank(healthPolicy.getIncidentTapName()))
                        titles[2] = healthPolicy.getIncidentTapName();
                }
            } catch (JsonSyntaxException e) {
                // Malformed JSON is only logged, and the default names are returned.
                e.printStackTrace();
            }
        }
        return titles;
    }

    /**
     * Details ids are 1 medication, 2 incident, 3 checkup; the pages are medication, checkup, incident.
     */
    private static int pageOf(int detailsId) {
        // Any id other than 2 or 3, including the default 1, lands on page 0.
        switch (detailsId) {
            case 2:
                return 2;
            case 3:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * The titles array must have an entry for every page position, or getPageTitle throws
     * ArrayIndexOutOfBoundsException.
     */
    static class TitledPagerAdapter extends MedicalRecordPagerAdapter {
        private final String[] titles;

        TitledPagerAdapter(FragmentManager fm, Bundle arguments, String[] titles) {
            super(fm, arguments);
            this.titles = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}

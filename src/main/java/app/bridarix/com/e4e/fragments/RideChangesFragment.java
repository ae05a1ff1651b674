/*
 * Screen with current and history tabs of a student's ride change requests, shown in a ViewPager
 * under a NavigationTabStrip. onCreateView reads the account bus configuration and works out from
 * the device clock whether pickup and drop-off changes are allowed right now. It then binds the
 * views, sets up the toolbar with a back arrow matched to the language, and requests the existing
 * changes through RideChangesCallback. setupViewPager needs pagerAdapter to be set before it runs.
 */
package app.bridarix.com.e4e.fragments;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.bridarix.com.e4e.adapters.BusTrackerPagerAdapter;
import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.interfaces.LoadingView;
import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.models.bustracker.AccountBusConfiguration;
import app.bridarix.com.e4e.models.bustracker.RideChangeRequest;
import app.bridarix.com.e4e.utils.LocaleUtils;
import app.bridarix.com.e4e.utils.PreferenceUtils;

import butterknife.ButterKnife;

import com.bridarix.lesfanfansnursery.R;
import com.gigamole.navigationtabstrip.NavigationTabStrip;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.joda.time.LocalTime;
import org.joda.time.base.AbstractPartial;

import retrofit2.Call;

public class RideChangesFragment extends Fragment implements LoadingView {

    Toolbar actionBarToolBar;

    NavigationTabStrip navigationTabStrip;

    ViewPager viewPager;

    LinearLayout mainLayout;

    FrameLayout loadingLayout;

    final String TAG = RideChangesFragment.class.getSimpleName();

    AccountBusConfiguration accountConfig;
    Boolean pickupAllowed;
    Boolean dropoffAllowed;

    ArrayList<RideChangeRequest> currentRequests = new ArrayList<>();
    ArrayList<RideChangeRequest> historyRequests = new ArrayList<>();

    BusTrackerPagerAdapter pagerAdapter;

    /**
     * Each window is read from "HH:mm" strings by splitting on the colon, and is start-inclusive
     * and end-exclusive. For example, with "07:00" to "09:30", both 07:00 and 09:29 fall inside
     * and 09:30 does not. A window whose end is earlier than its start never matches. A string
     * without a colon or with non-numeric parts throws.
     */
    public void computeChangeWindows() {
        // Local device time including seconds, compared against window bounds whose seconds are
        // zero.
        AbstractPartial currentTime = LocalTime.fromDateFields(Calendar.getInstance().getTime());
        if (accountConfig.getChangeDropoffTimes()) {
            LocalTime dropoffAuthStart = new LocalTime(Integer.valueOf(accountConfig.getDropoffBusChangeStartTime().split(":")[0]), Integer.valueOf(accountConfig.getDropoffBusChangeStartTime().split(":")[1]));
            LocalTime dropoffAuthEnd = new LocalTime(Integer.valueOf(accountConfig.getDropoffBusChangeEndTime().split(":")[0]), Integer.valueOf(accountConfig.getDropoffBusChangeEndTime().split(":")[1]));
            if ((currentTime.isAfter(dropoffAuthStart) || currentTime.isEqual(dropoffAuthStart)) && currentTime.isBefore(dropoffAuthEnd)) {
                dropoffAllowed = true;
            } else {
                dropoffAllowed = false;
            }
        } else {
            // The flag is false whenever the account disables that kind of change, whatever the
            // time.
            dropoffAllowed = false;
        }
        if (accountConfig.getChangePickupTimes()) {
            LocalTime pickupAuthStart = new LocalTime(Integer.valueOf(accountConfig.getPickupBusChangeStartTime().split(":")[0]), Integer.valueOf(accountConfig.getPickupBusChangeStartTime().split(":")[1]));
            LocalTime pickupAuthEnd = new LocalTime(Integer.valueOf(accountConfig.getPickupBusChangeEndTime().split(":")[0]), Integer.valueOf(accountConfig.getPickupBusChangeEndTime().split(":")[1]));
            if ((currentTime.isAfter(pickupAuthStart) || currentTime.isEqual(pickupAuthStart)) && currentTime.isBefore(pickupAuthEnd)) {
                pickupAllowed = true;
            } else {
                pickupAllowed = false;
            }
        } else {
            pickupAllowed = false;
        }
    }

    @Override
    public void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
        PreferenceUtils.enableViews(mainLayout);
    }

    @Override
    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        // Disables the whole content layout so nothing can be tapped while requests load.
        PreferenceUtils.disableViews(mainLayout);
    }

    public void loadRideChangeRequests() {
        Call<List<RideChangeRequest>> changeRideRequests = App.getApiService().getChangeRideRequests(String.valueOf(AppConfig.student.getId()), AppConfig.accessToken);
        showLoading();
        changeRideRequests.enqueue(new RideChangesCallback(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // Only the toolbar's up button is handled here, as a back press. Other items go to the
        // default handling.
        if (itemId != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        getActivity().onBackPressed();
        return true;
    }

    public void setupViewPager() {
        viewPager.setAdapter(pagerAdapter);
        navigationTabStrip.setViewPager(viewPager);
        // An 8dp gap converted to pixels. On a 2.0-density screen this gives 16 px between pages.
        viewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, getResources().getDisplayMetrics()));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_ride_changes, viewGroup, false);
        accountConfig = (AccountBusConfiguration) getArguments().getSerializable("accountBusConfiguration");
        // Only needs accountConfig, so it can run before the views are bound.
        computeChangeWindows();
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);
        actionBarToolBar.setTitle(R.string.ride_changes);
        actionBarToolBar.setTitleTextColor(getResources().getColor(R.color.white));
        ((AppCompatActivity) getActivity()).setSupportActionBar(actionBarToolBar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Arabic and English get their own back-arrow drawables. Any other language keeps the
        // default indicator.
        if (LocaleUtils.getLanguage(getActivity()).equals("ar")) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_arabic);
        } else if (LocaleUtils.getLanguage(getActivity()).equals("en")) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_english);
        }
        navigationTabStrip.setTitles(getString(R.string.current).toUpperCase(), getString(R.string.history).toUpperCase());
        // Started last, once the toolbar and tab titles are in place.
        loadRideChangeRequests();
        return view;
    }
}

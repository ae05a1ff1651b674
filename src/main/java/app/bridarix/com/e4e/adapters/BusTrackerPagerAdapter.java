/*
 * Builds a two-tab pager of BusTrackerListFragment pages, one for current ride change requests and
 * one for the request history. Both pages receive the same pickup and dropoff permission flags and
 * bus configuration through an arguments Bundle, and differ only in their list and view_id.
 * getCount fixes the tab count at two, so getItem is only asked for positions 0 and 1.
 */
package app.bridarix.com.e4e.adapters;

import android.os.Bundle;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.bridarix.com.e4e.fragments.BusTrackerListFragment;
import app.bridarix.com.e4e.models.bustracker.AccountBusConfiguration;
import app.bridarix.com.e4e.models.bustracker.RideChangeRequest;

import java.util.ArrayList;

public class BusTrackerPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<RideChangeRequest> currentRequests = new ArrayList<>();
    private ArrayList<RideChangeRequest> historyRequests = new ArrayList<>();
    private AccountBusConfiguration accountBusConfiguration;
    /**
     * Both flags are unboxed by Bundle.putBoolean in getItem, so they must be non-null before a
     * page is created.
     */
    private Boolean canChangePickup;
    private Boolean canChangeDropoff;

    public BusTrackerPagerAdapter(AccountBusConfiguration accountBusConfiguration, Boolean canChangePickup, Boolean canChangeDropoff, FragmentManager fm,
                                  ArrayList<RideChangeRequest> currentRequests,
                                  ArrayList<RideChangeRequest> historyRequests) {
        super(fm);
        this.currentRequests = currentRequests;
        this.historyRequests = historyRequests;
        this.canChangeDropoff = canChangeDropoff;
        this.canChangePickup = canChangePickup;
        this.accountBusConfiguration = accountBusConfiguration;
    }

    @Override
    public Fragment getItem(int pos) {
        // Position 0 gets currentRequests with view_id 21 and position 1 gets historyRequests with
        // view_id 22; any other position falls through to null.
        switch (pos) {
            case 0: {
                Bundle arguments = new Bundle();
                arguments.putInt("view_id", 21);
                // putParcelableArrayList requires RideChangeRequest to be Parcelable.
                arguments.putParcelableArrayList("data", currentRequests);
                arguments.putBoolean("canChangeDropoff", canChangeDropoff);
                arguments.putBoolean("canChangePickup", canChangePickup);
                // The configuration is stored with putSerializable, so AccountBusConfiguration
                // must implement Serializable.
                arguments.putSerializable("accountBusConfiguration", accountBusConfiguration);
                Fragment fragment = new BusTrackerListFragment();
                fragment.setArguments(arguments);
                return fragment;

            }
            case 1: {
                Bundle arguments = new Bundle();
                arguments.putInt("view_id", 22);
                arguments.putParcelableArrayList("data", historyRequests);
                arguments.putBoolean("canChangeDropoff", canChangeDropoff);
                arguments.putBoolean("canChangePickup", canChangePickup);
                arguments.putSerializable("accountBusConfiguration", accountBusConfiguration);
                Fragment fragment = new BusTrackerListFragment();
                fragment.setArguments(arguments);
                return fragment;
            }
        }
        return null;
    }



    @Override
    public int getCount() {
        return 2;
    }
}

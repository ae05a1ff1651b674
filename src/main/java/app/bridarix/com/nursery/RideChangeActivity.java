package app.bridarix.com.nursery;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.bridarix.com.e4e.fragments.RideChangeRequestFragment;
import app.bridarix.com.e4e.fragments.RideChangesFragment;
import app.bridarix.com.e4e.utils.LayoutUtils;

/**
 * Full-screen host of the bus tracker's ride change screens, opened from the bus tracker's options menu:
 * the request form (RideChangeRequestFragment) or the current / past ride changes (RideChangesFragment).
 * The fragments set their own toolbar as the action bar and leave with onBackPressed, which finishes
 * this activity and returns to the bus tracker. The intent extras are the fragment's arguments
 * (studentBusInformation, accountBusConfiguration, canChangePickup, canChangeDropoff).
 */
public class RideChangeActivity extends AppCompatActivity {

    public static final String EXTRA_SCREEN = "screen";
    public static final String SCREEN_RIDE_CHANGE_REQUEST = "ride_change_request";
    public static final String SCREEN_RIDE_CHANGES = "ride_changes";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutUtils.setRtlLayout(this);
        // Only on first creation: after a recreation the fragment manager restores the fragment
        // itself, and adding another would stack a second copy.
        if (savedInstanceState == null) {
            Fragment fragment;
            // A missing or unknown "screen" extra opens the ride changes list.
            if (SCREEN_RIDE_CHANGE_REQUEST.equals(getIntent().getStringExtra(EXTRA_SCREEN))) {
                fragment = new RideChangeRequestFragment();
            } else {
                fragment = new RideChangesFragment();
            }
            // All intent extras, including "screen", are handed to the fragment unchanged as its
            // arguments.
            fragment.setArguments(getIntent().getExtras());
            // No layout is set; the fragment fills the window's content view.
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }
}

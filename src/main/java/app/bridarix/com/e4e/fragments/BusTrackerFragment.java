package app.bridarix.com.e4e.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.ParseException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.bridarix.com.e4e.adapters.MapInfoWindowAdapter;
import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.helper.LocationIntentFactory;
import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.models.bustracker.AccountBusConfiguration;
import app.bridarix.com.e4e.models.bustracker.StudentBusInformation;
import app.bridarix.com.e4e.utils.DialogUtils;
import app.bridarix.com.e4e.utils.SnackbarUtil;
import app.bridarix.com.nursery.RideChangeActivity;

import com.bridarix.lesfanfansnursery.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.Locale;

import org.joda.time.LocalTime;

import retrofit2.Call;

/**
 * Bus tracker (drawer item 9): loads the student's bus information (BusInfoCallback), tells from the
 * account's tour times whether the bus is on its pickup or drop-off tour, resting or at school, and
 * while it is on a tour polls its position every 1.5 s (BusTrackerCallback) and moves its marker on the
 * map next to the home marker. The home location is set through the home marker's info window or the
 * home button (LocationIntentFactory, result in onActivityResult). The options menu opens the ride
 * change request and the list of ride changes.
 * The map comes from MapReadyCallback; until it is ready the information, buttons and polling still work.
 */
public class BusTrackerFragment extends Fragment {

    static final String TAG = BusTrackerFragment.class.getSimpleName();

    /**
     * Camera zoom used by zoomToLocation.
     */
    static float DEFAULT_ZOOM = 15f;

    View parentView;
    View mainLayout;
    View otherLayout;
    ImageView otherImageView;
    TextView otherTextView;
    View btn_show_bus;
    View btn_show_home;
    View btn_refresh;
    View loadingLayout;

    StudentBusInformation studentBusInfo;
    AccountBusConfiguration accountBusConfig;

    // Start/end pickup and start/end drop-off times ("HH:mm") of the account's bus configuration
    String startPickupTime;
    String endPickupTime;
    String startDropoffTime;
    String endDropoffTime;

    LocalTime pickupStart;
    LocalTime schoolArrival;
    LocalTime dropoffStart;
    LocalTime dropoffEnd;
    LocalTime dropoffChangeStart;
    LocalTime dropoffChangeEnd;
    LocalTime pickupChangeStart;
    LocalTime pickupChangeEnd;

    boolean dropoffLocked;
    boolean pickupLocked;
    boolean canChangeDropoff;
    boolean canChangePickup;
    boolean isWeekend;
    // The next bus location answer (re)starts the tracking: markers drawn again, errors reported
    boolean firstLocationPending;

    // Ride change windows ("HH:mm") and the bus being tracked
    String dropoffChangeFrom;
    String dropoffChangeTo;
    String pickupChangeFrom;
    String pickupChangeTo;
    String busNumber;
    String busId;
    String trackingUser;
    String trackingPassword;
    /**
     * "BUS" or "HOME"; reset to "BUS" by every initMap.
     */
    String focusTarget = "BUS";

    Double busLatitude;
    Double busLongitude;
    Double homeLatitude;
    Double homeLongitude;

    GoogleMap googleMap;
    Marker busMarker;
    Marker homeMarker;
    /**
     * The map that last got the info window adapter; it differs from googleMap while a new map has
     * not been prepared yet.
     */
    private GoogleMap preparedMap;

    private boolean rideChangeOptionsVisible = true;
    private StudentBusInformation trackedBusInfo;
    // Each tracking run gives its callbacks its own copy of the bus id; their later rounds (NextBusLocationRunnable,
    // retries) hand that copy back, so the rounds of a run that a refresh or resume replaced are told apart
    // (and BusInfoCallback, which passes the field itself, from them)
    private String trackedBusId;
    /**
     * Set in onPause when tracking was running with a known direction; onResume then starts a new
     * run.
     */
    private boolean resumePolling;
    private String pollDirection;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bus_tracker, container, false);
        parentView = view.findViewById(R.id.parentView);
        mainLayout = view.findViewById(R.id.mainLayout);
        otherLayout = view.findViewById(R.id.otherLayout);
        otherImageView = view.findViewById(R.id.otherImageView);
        otherTextView = view.findViewById(R.id.otherTextView);
        btn_show_bus = view.findViewById(R.id.btn_show_bus);
        btn_show_home = view.findViewById(R.id.btn_show_home);
        btn_refresh = view.findViewById(R.id.btn_refresh);
        loadingLayout = view.findViewById(R.id.container_loading);

        btn_show_bus.setOnClickListener(new BusTrackerBusButtonListener(this));
        btn_show_home.setOnClickListener(new BusTrackerHomeButtonListener(this));
        btn_refresh.setOnClickListener(new BusTrackerRefreshClickListener(this));

        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null) {
            // The map arrives later through the callback; without a map fragment everything but
            // the markers still works.
            mapFragment.getMapAsync(new MapReadyCallback(this));
        }

        // Runs before the map is ready, so the home marker is drawn later by a bus position or
        // zoomToLocation.
        initMap();
        return view;
    }

    /** (Re)loads the bus information; the location polling starts from its answer. */
    void initMap() throws ParseException {
        // Stops the rounds of the previous run before the information is reloaded.
        stopPolling();
        SnackbarUtil.dismissSnackbar();
        showLoading();

        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Friday and Saturday count as the weekend.
        isWeekend = day == Calendar.FRIDAY || day == Calendar.SATURDAY;
        rideChangeOptionsVisible = true;
        focusTarget = "BUS";

        // AppConfig.student must be set here and in the marker and dialog texts.
        homeLatitude = AppConfig.student.getHome_latitude();
        homeLongitude = AppConfig.student.getHome_longitude();
        updateMarkerOnMap("HOME");

        Call<StudentBusInformation> busInfoCall = App.getApiService().getStudentBusInformation(
                String.valueOf(AppConfig.student.getId()), AppConfig.accessToken);
        busInfoCall.enqueue(new BusInfoCallback(this));
    }

    /** "pickup" or "dropoff" during a tour, "BUS_AT_SCHOOL" between the tours, else "BUS_NAPPING". */
    String getBusStatus() {
        // Any missing tour time means the bus is taken as resting.
        if (pickupStart == null || schoolArrival == null || dropoffStart == null || dropoffEnd == null) {
            return "BUS_NAPPING";
        }
        // The device's local time of day.
        LocalTime now = LocalTime.fromDateFields(Calendar.getInstance().getTime());
        // Every interval includes its start and excludes its end: with pickup 07:00 and school
        // arrival 08:00, 07:00 is "pickup" and 08:00 is no longer. Pickup is tested first, so it
        // wins where the tours overlap.
        if (!now.isBefore(pickupStart) && now.isBefore(schoolArrival)) {
            return "pickup";
        }
        if (!now.isBefore(dropoffStart) && now.isBefore(dropoffEnd)) {
            return "dropoff";
        }
        if (!now.isBefore(schoolArrival) && now.isBefore(dropoffStart)) {
            return "BUS_AT_SCHOOL";
        }
        return "BUS_NAPPING";
    }

    /**
     * Asks for the position of the bus. busId, user and password are the GPS-tracking account of the
     * bus owner; the bus itself is the one shown (busNumber). The first call for newly
     * loaded bus information starts the polling; later calls are its next rounds.
     */
    void loadBusLocation(String busId, String user, String password, String direction) {
        if (!isAdded() || getView() == null) {
            return;
        }
        // Both comparisons are by reference: an information object not tracked yet, asked for with
        // the busId field itself rather than a run's copy.
        if (studentBusInfo != trackedBusInfo && busId == this.busId) {
            trackedBusInfo = studentBusInfo;
            startTracking(busId, user, password, direction);
            return;
        }
        // A round of an older run carries a different copy and is dropped here.
        if (!AppConfig.busTrackingActive || busId != trackedBusId) {
            // Stopped, or a round of a tracking run that a newer one replaced
            return;
        }
        if (googleMap == null || preparedMap != googleMap) {
            // No map to move a marker on yet (or it has just become ready): every answer starts the tracking again
            firstLocationPending = true;
        }
        requestBusLocation(busId, user, password, direction);
    }

    private void startTracking(String busId, String user, String password, String direction) {
        firstLocationPending = true;
        AppConfig.busTrackingActive = true;
        // Each run gets its own copy; a null id gets none, so null-id rounds of different runs are
        // not told apart.
        trackedBusId = busId == null ? null : new String(busId);
        requestBusLocation(trackedBusId, user, password, direction);
    }

    private void requestBusLocation(String busId, String user, String password, String direction) {
        // Kept so onResume can restart the same direction.
        pollDirection = direction;
        // The request names the bus by busNumber; busId only travels in the callback to identify
        // the run.
        Call<JsonObject> busLocationCall = App.getApiService().getBusLocation(busNumber, user, password,
                direction, AppConfig.accessToken);
        busLocationCall.enqueue(new BusTrackerCallback(this, direction, busId, user, password));
    }

    void stopPolling() {
        // Only clears the flag; a request already sent still completes, and loadBusLocation drops
        // the round that follows.
        AppConfig.busTrackingActive = false;
    }

    /** Retry after a bus-location error: forgets the bus marker ... */
    void clearRoute() {
        SnackbarUtil.dismissSnackbar();
        // Forgotten so the next position draws a fresh marker instead of animating from the old
        // spot.
        if (busMarker != null) {
            busMarker.remove();
            busMarker = null;
        }
    }

    /** ... and starts the tracking again. */
    void showRoute(String busId, String user, String password, String direction) {
        showLoading();
        // A new run, with a new copy of the id, so rounds of the failed run are ignored.
        startTracking(busId, user, password, direction);
    }

    void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    void hideRideChangeOptions() {
        rideChangeOptionsVisible = false;
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    /** Draws or moves the "HOME" or "BUS" marker (nothing while the map is not ready). */
    void updateMarkerOnMap(String target) {
        // Also installs the info window adapter, once per map.
        if (!prepareMap()) {
            return;
        }
        if (target.equals("HOME")) {
            if (homeLatitude == null || homeLongitude == null) {
                return;
            }
            LatLng position = new LatLng(homeLatitude, homeLongitude);
            if (homeMarker == null) {
                // The first known position creates the marker; later ones only move it.
                homeMarker = googleMap.addMarker(new MarkerOptions()
                        .position(position)
                        .title(getString(R.string.home))
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
            } else {
                homeMarker.setPosition(position);
            }
        } else if (target.equals("BUS")) {
            if (busLatitude == null || busLongitude == null) {
                return;
            }
            LatLng position = new LatLng(busLatitude, busLongitude);
            String title = String.format(getString(R.string.student_bus), AppConfig.student.getName(), busNumber);
            if (busMarker == null) {
                busMarker = googleMap.addMarker(new MarkerOptions()
                        .position(position)
                        .title(title)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.bus_tracker_icon)));
            } else {
                // The bus of the tour being tracked (a refresh may have moved on to the other tour's bus)
                busMarker.setTitle(title);
                animateMarker(busMarker, position, false);
            }
        }
    }

    /** Follows "BUS" or "HOME"; asks for the home location when it is not known yet. */
    void zoomToLocation(String target) {
        focusTarget = target;
        // An unknown home asks for it instead of zooming; focusTarget is still set to "HOME".
        if (target.equals("HOME") && (homeLatitude == null || homeLongitude == null)) {
            askForHomeLocation();
            return;
        }
        if (!prepareMap()) {
            return;
        }
        if (target.equals("HOME") && homeMarker == null) {
            // The map got ready after the home was known (no bus position drawn it yet)
            updateMarkerOnMap("HOME");
        }
        Double latitude = target.equals("HOME") ? homeLatitude : busLatitude;
        Double longitude = target.equals("HOME") ? homeLongitude : busLongitude;
        // No bus position yet leaves the camera where it is.
        if (latitude == null || longitude == null) {
            return;
        }
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), DEFAULT_ZOOM));
        if (target.equals("HOME") && homeMarker != null) {
            homeMarker.showInfoWindow();
        }
    }

    void animateMarker(Marker marker, LatLng toPosition, boolean hideAtEnd) {
        // Bound to the calling thread's looper, so this must run on a thread that has one, such as
        // the main thread.
        Handler handler = new Handler();
        // Animates from the marker's current position, starting now.
        handler.post(new MarkerAnimationRunnable(this, SystemClock.uptimeMillis(), new LinearInterpolator(),
                toPosition, marker.getPosition(), marker, handler, hideAtEnd));
    }

    private boolean prepareMap() {
        if (googleMap == null || getActivity() == null) {
            return false;
        }
        // A new GoogleMap instance needs the adapter set again.
        if (preparedMap != googleMap) {
            googleMap.setInfoWindowAdapter(new MapInfoWindowAdapter(getActivity()));
            preparedMap = googleMap;
        }
        return true;
    }

    private void askForHomeLocation() {
        // A detached fragment can show no dialog and cannot read its strings.
        if (!isAdded()) {
            return;
        }
        DialogUtils.createCustomDialog(getActivity(), getString(R.string.bus_set_home_location),
                String.format(getString(R.string.bus_home_location_not_set), AppConfig.student.getName()),
                new LocationSettingsClickListener(this), new BusTrackerCancelListener(this),
                getString(R.string.yes), getString(R.string.no)).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK and data is handled.
        if (requestCode != 1 || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Double latitude = null;
        Double longitude = null;
        String address = data.getStringExtra(LocationIntentFactory.EXTRA_ADDRESS);
        // Explicit coordinate extras take precedence over a geo URI.
        if (data.hasExtra(LocationIntentFactory.EXTRA_LATITUDE) && data.hasExtra(LocationIntentFactory.EXTRA_LONGITUDE)) {
            latitude = data.getDoubleExtra(LocationIntentFactory.EXTRA_LATITUDE, 0);
            longitude = data.getDoubleExtra(LocationIntentFactory.EXTRA_LONGITUDE, 0);
        } else if (data.getData() != null && "geo".equals(data.getData().getScheme())) {
            // geo:<lat>,<lng>[;u=<uncertainty>][?q=<address>]
            Uri uri = data.getData();
            String place = uri.getSchemeSpecificPart();
            int query = place.indexOf('?');
            // "48.85,2.35;u=10?q=Main" becomes "48.85,2.35;u=10", then "48.85,2.35", then
            // ["48.85", "2.35"].
            String[] point = (query >= 0 ? place.substring(0, query) : place).split(";")[0].split(",");
            try {
                latitude = Double.valueOf(point[0].trim());
                longitude = Double.valueOf(point[1].trim());
            } catch (RuntimeException e) {
                Log.e(TAG, "Unreadable place: " + uri);
            }
            if (address == null && query >= 0) {
                for (String parameter : place.substring(query + 1).split("&")) {
                    // The last "q=" parameter wins; an address from the extras is never replaced.
                    if (parameter.startsWith("q=")) {
                        address = parameter.substring(2);
                    }
                }
            }
        }
        if (latitude == null || longitude == null) {
            SnackbarUtil.showSnackbarOnView(parentView, getString(R.string.bus_home_location_unreadable), getActivity());
            return;
        }
        if (address == null || address.trim().isEmpty()) {
            // Locale.ENGLISH keeps the dot as decimal separator, e.g. 25.2048, 55.2708 gives
            // "25.20480, 55.27080".
            address = String.format(Locale.ENGLISH, "%.5f, %.5f", latitude, longitude);
        }
        Call<Void> homeLocationCall = App.getApiService().updateHomeLocation(String.valueOf(AppConfig.student.getId()),
                latitude, longitude, address, AppConfig.accessToken);
        // The home fields are not changed here; the new values reach the fragment only through the
        // callback.
        homeLocationCall.enqueue(new HomeLocationUpdateCallback(this, latitude, longitude, address));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.bus_tracker, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem request = menu.findItem(R.id.action_ride_change_request);
        MenuItem changes = menu.findItem(R.id.action_ride_changes);
        if (request != null) {
            // The request item shows only while a tour is locked; the list shows whenever the
            // options do.
            request.setVisible(rideChangeOptionsVisible && (pickupLocked || dropoffLocked));
        }
        if (changes != null) {
            changes.setVisible(rideChangeOptionsVisible);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_ride_change_request) {
            requestRideChange();
            return true;
        } else if (id == R.id.action_ride_changes) {
            openRideChangeScreen(RideChangeActivity.SCREEN_RIDE_CHANGES);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Opens the request form, or says when pickup / drop-off changes can be made. */
    private void requestRideChange() {
        // A possible change opens the form before any lock message; with nothing locked and
        // nothing changeable this does nothing.
        if (canChangePickup || canChangeDropoff) {
            openRideChangeScreen(RideChangeActivity.SCREEN_RIDE_CHANGE_REQUEST);
        } else if (pickupLocked && dropoffLocked) {
            DialogUtils.createOkDialog(getActivity(), null, String.format(getString(R.string.cannot_change_tours),
                    pickupChangeFrom, pickupChangeTo, dropoffChangeFrom, dropoffChangeTo), new BusTrackerOkListener(this)).show();
        } else if (pickupLocked) {
            DialogUtils.createOkDialog(getActivity(), null, String.format(getString(R.string.cannot_change_pickup),
                    pickupChangeFrom, pickupChangeTo), new BusTrackerCloseListener(this)).show();
        } else if (dropoffLocked) {
            DialogUtils.createOkDialog(getActivity(), null, String.format(getString(R.string.cannot_change_dropoff),
                    dropoffChangeFrom, dropoffChangeTo), new BusTrackerDismissListener(this)).show();
        }
    }

    private void openRideChangeScreen(String screen) {
        // Does nothing until both the bus information and the configuration have loaded.
        if (studentBusInfo == null || accountBusConfig == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), RideChangeActivity.class);
        intent.putExtra(RideChangeActivity.EXTRA_SCREEN, screen);
        intent.putExtra("studentBusInformation", studentBusInfo);
        intent.putExtra("accountBusConfiguration", accountBusConfig);
        intent.putExtra("canChangePickup", canChangePickup);
        intent.putExtra("canChangeDropoff", canChangeDropoff);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumePolling) {
            resumePolling = false;
            // Resumes with the stored bus and account as a new run, so rounds of the paused run
            // are ignored.
            startTracking(busId, trackingUser, trackingPassword, pollDirection);
        }
    }

    @Override
    public void onPause() {
        // Must be read before stopPolling clears the flag.
        resumePolling = AppConfig.busTrackingActive && pollDirection != null;
        stopPolling();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        stopPolling();
        SnackbarUtil.dismissSnackbar();
        // The markers belonged to the destroyed map; a new view's map creates fresh ones and gets
        // its adapter through prepareMap.
        googleMap = null;
        busMarker = null;
        homeMarker = null;
        super.onDestroyView();
    }
}

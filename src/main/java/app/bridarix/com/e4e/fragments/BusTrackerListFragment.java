/*
 * Shows one list of ride change requests in a vertical RecyclerView, with an empty text and a
 * loading overlay. onCreateView reads everything from the fragment arguments: the requests, the
 * bus configuration, the pickup and dropoff change flags and the view id. It hands these to a
 * BusTrackerListAdapter along with this fragment as its LoadingView, so the adapter can toggle the
 * overlay through showLoading and hideLoading.
 */
package app.bridarix.com.e4e.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bridarix.com.e4e.adapters.BusTrackerListAdapter;
import app.bridarix.com.e4e.interfaces.LoadingView;
import app.bridarix.com.e4e.models.bustracker.AccountBusConfiguration;
import app.bridarix.com.e4e.models.bustracker.RideChangeRequest;

import com.bridarix.lesfanfansnursery.R;

import java.util.ArrayList;

/**
 * One tab of RideChangesFragment (BusTrackerPagerAdapter): the current ride changes (view_id 21, which
 * can be cancelled) or the past ones (view_id 22), or "nothing here".
 */
public class BusTrackerListFragment extends Fragment implements LoadingView {

    RecyclerView recyclerView;
    TextView emptyView;
    View loadingLayout;

    BusTrackerListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bus_tracker_list, container, false);
        recyclerView = view.findViewById(R.id.ride_changes_list);
        emptyView = view.findViewById(R.id.tvEmpty);
        loadingLayout = view.findViewById(R.id.container_loading);

        Bundle arguments = getArguments();
        // A missing "data" list becomes an empty one, so the adapter and showRideChanges get a
        // non-null list and the empty text shows.
        ArrayList<RideChangeRequest> requests = arguments.getParcelableArrayList("data");
        if (requests == null) {
            requests = new ArrayList<>();
        }
        AccountBusConfiguration configuration = (AccountBusConfiguration) arguments.getSerializable("accountBusConfiguration");
        // Only view id 21 marks the list of current changes; any other value, 22 included, gives
        // the past list.
        boolean isChangeList = arguments.getInt("view_id") == 21;

        adapter = new BusTrackerListAdapter(configuration, arguments.getBoolean("canChangePickup"),
                arguments.getBoolean("canChangeDropoff"), this, getActivity(), requests, isChangeList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // Sets list versus empty text for the initial requests; it can be called again later with
        // a changed list to switch between the two.
        showRideChanges(requests);
        return view;
    }

    /** The list, or the empty state when there is no ride change (left). */
    public void showRideChanges(ArrayList<RideChangeRequest> requests) {
        // Null and empty both count as no ride change.
        if (requests == null || requests.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoading() {
        // loadingLayout is only set in onCreateView, so this and hideLoading must run after the
        // view is created.
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }
}

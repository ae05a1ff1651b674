/*
 * Shows the current student's permission notes in a pull-to-refresh list and reports notes as
 * read. onCreateView inflates the layout, runs initViews and starts fetchPermissionNotes. Its
 * Retrofit call is answered by PermissionNoteCallback, which fills permissionNotes and switches
 * the hint, retry and floating buttons through this class's package-private fields. A
 * PermissionNoteRefreshReceiver is registered for the PERMISSION_NOTE action only between onResume
 * and onPause. updateNoteStatus marks one note read locally and sends a PUT through Ion.
 */
package app.bridarix.com.e4e.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.bridarix.com.e4e.adapters.PermissionListAdapter;
import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.models.permission.Permission;
import app.bridarix.com.e4e.utils.PreferenceUtils;
import app.bridarix.com.e4e.utils.SnackbarUtil;

import com.bridarix.lesfanfansnursery.R;
import com.gc.materialdesign.views.ButtonRectangle;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class PermissionNoteFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Shared by reference with the adapter built in initViews, and the callback clears and refills
     * it in place. Reassigning the field would leave the adapter showing the old list.
     */
    List<Permission> permissionNotes = new ArrayList<>();
    int lastPosition = -1;
    private Context context;
    private Activity activity;
    /**
     * True from fetchPermissionNotes until the callback answers. While it is true, the retry
     * button ignores taps, and the deferred spinner turns on only if it is still true.
     */
    boolean loading;

    Button floatingButton;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView.Adapter adapter;
    SwipeRefreshLayout swipeRefresh;
    private BroadcastReceiver receiver;
    View view;
    TextView hintView;
    ButtonRectangle tryAgainButton;
    /**
     * Holds only the latest request, since each fetch overwrites it, so onDestroy cancels just
     * that one.
     */
    private Call<JsonArray> call;
    /**
     * Read in onCreateView and unboxed in updateNoteStatus, which therefore must not run before
     * the view is created.
     */
    private Boolean isParent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment. onResume and onPause register and unregister this same
        // instance.
        receiver = new PermissionNoteRefreshReceiver(this);
    }

    /**
     * Inflates the layout, sets up the views and starts loading the permission notes
     * of the current student via {@link PermissionNoteFragment#fetchPermissionNotes}.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstance) {
        super.onCreateView(inflater, parent, savedInstance);

        activity = getActivity();
        context = getActivity();

        // A missing preference counts as a student.
        isParent = PreferenceUtils.getPreferences(activity).getBoolean("UserParentType", false);

        // A view kept from an earlier onCreateView is detached from its old parent before the
        // field is replaced.
        if (view != null) {

            ViewGroup currentParent = (ViewGroup) view.getParent();
            if (currentParent != null)
                currentParent.removeView(view);
        }
        // If inflation throws, the stack trace is printed and view keeps its previous value, which
        // initViews and the lookups below then use.
        try {
            view = inflater.inflate(R.layout.permission_note_layout_three, parent, false);
        }catch(Exception e){
            e.printStackTrace();
        }
        initViews();

        floatingButton = view.findViewById(R.id.floating_button);
        floatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                recyclerView.smoothScrollToPosition(0);
            }
        });

        // The first load shows the spinner but never the floating button.
        fetchPermissionNotes(AppConfig.student.getId(), true, false);

        return view;
    }

    /**
     * Dismisses any snackbar and cancels the pending request.
     */
    @Override
    public void onDestroy() {
        SnackbarUtil.dismissSnackbar();
        // Retrofit reports a cancelled call to its callback's onFailure.
        if (call != null) {
            call.cancel();
            call = null;
        }
        // onPause leaves this flag set. Only destroy and detach clear it, and resume sets it.
        AppConfig.permissionNotesScreenVisible = false;
        super.onDestroy();
    }

    /**
     * Called when the fragment is detached.
     *
     */
    @Override
    public void onDetach() {
        AppConfig.permissionNotesScreenVisible = false;
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so broadcasts reach the receiver only while
        // the fragment is resumed.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getActivity())
                .unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppConfig.permissionNotesScreenVisible = true;
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(receiver, new IntentFilter("com.bridarix.app.PERMISSION_NOTE"));
    }

    /**
     * Called when the Fragment is visible to the user.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Called when a View with {@link SwipeRefreshLayout} as ancestor is swiped.
     * Calls {@link PermissionNoteFragment#fetchPermissionNotes} to load the full list from the
     * server for the current student.
     */
    @Override
    public void onRefresh() {
        // There is no deferred spinner here because the swipe gesture already shows one.
        fetchPermissionNotes(AppConfig.student.getId(), false, false);
    }

    /**
     * Sets up the refresh layout, the retry button and the RecyclerView for the permission note list.
     */
    public void initViews() {

        swipeRefresh = view.findViewById(R.id.swipe);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.primaryColor);
        // Stays off until fetchPermissionNotes turns it on. The callback turns it off again after
        // a failed or empty load.
        swipeRefresh.setEnabled(false);
        hintView = view.findViewById(R.id.hint);
        tryAgainButton = view.findViewById(R.id.tryAgain);
        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Ignoring taps during a load keeps two requests from racing over the same list.
                if (!loading) {
                    hintView.setVisibility(View.GONE);
                    tryAgainButton.setVisibility(View.GONE);
                    fetchPermissionNotes(AppConfig.student.getId(), true, false);
                }
            }
        });

        recyclerView = view.findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is given permissionNotes, the list that the callback refills.
        adapter = new PermissionListAdapter(permissionNotes, context, activity);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new ScrollPositionListener(this));
    }

    /**
     *
     * @param position permission note index
     *
     * Marks the permission note as read by the parent or the student and sends
     * the new status to the server.
     *
     */
    public void updateNoteStatus(final int position) {

        // position must index permissionNotes, or the lookups below throw. A parent sends the id
        // stored under UserParentID (-1 if missing) and a student sends their own id. Every value,
        // status "1" included, is sent as a string.
        JsonObject body = new JsonObject();
        if (isParent) {
            body.addProperty("id", Integer.toString(PreferenceUtils.getPreferences(activity).getInt("UserParentID", -1)));
        }else{
            body.addProperty("id", Integer.toString(AppConfig.student.getId()));
        }
        body.addProperty("openWhere", "list");
        body.addProperty("macAddress", AppConfig.appVersion);
        body.addProperty("deviceType", Build.BRAND + " " + Build.MODEL);
        body.addProperty("status", Integer.toString(1));

        if (isParent) {
            body.addProperty("type", "Parent");
        } else {
            body.addProperty("type", "Student");
        }
        body.addProperty("name", AppConfig.student.getUsername());

        // The query always carries the student id, even when a parent marks the note.
        String url = AppConfig.permissionNoteAuthReceiverUrl + "?permissionNoteId=" +
                Integer.toString(permissionNotes.get(position).getId()) + "&studentId=" +
                Integer.toString(AppConfig.student.getId());

        // Each branch runs only while its status is "0" and sets it to "1" before the request, so
        // the same branch does not send twice for one note.
        if (isParent && permissionNotes.get(position).getPermissionNoteReceiver() != null &&
                "0".equals(permissionNotes.get(position).getPermissionNoteReceiver().getStatusByParent())) {
            // The callback ignores errors, so the local "1" stays whatever the server answers.
            permissionNotes.get(position).getPermissionNoteReceiver().setStatusByParent("1");
            Ion.with(activity)
                    .load("PUT", url)
                    .setHeader("Authorization", AppConfig.accessToken)
                    .setHeader("Content-Type", "application/json")
                    .setJsonObjectBody(body)
                    .asJsonObject()
                    .setCallback((e, result) -> {
                        if(result != null){
                            result.toString();
                        }
                    });
        } else if(permissionNotes.get(position).getPermissionNoteReceiver() != null &&
                "0".equals(permissionNotes.get(position).getPermissionNoteReceiver().getStatusByStudent())) {
            permissionNotes.get(position).getPermissionNoteReceiver().setStatusByStudent("1");
            Ion.with(activity)
                    .load("PUT", url)
                    .setHeader("Authorization", AppConfig.accessToken)
                    .setHeader("Content-Type", "application/json")
                    .setJsonObjectBody(body)
                    .asJsonObject()
                    .setCallback((e, result) -> {
                        if(result != null){
                            result.toString();
                        }
                    });
        }
    }

    /**
     *
     * @param studentId id of the student whose permission notes should be fetched
     * @param refresh if the refresh indicator should be shown
     * @param showFloatingButton passed on to {@link PermissionNoteCallback}, which then may show the floating button
     *
     * Use Retrofit to fetch the permission notes for the student.
     */
    public void fetchPermissionNotes(int studentId, final boolean refresh, boolean showFloatingButton) {

        // Enabled for each load. The callback disables it again on failure or an empty result.
        swipeRefresh.setEnabled(true);
        if (refresh) {
            // Posting waits until the layout can take the change. If the callback has already
            // cleared loading by then, the spinner stays off instead of starting after its
            // setRefreshing(false) has run.
            swipeRefresh.post(new Runnable() {
                @Override
                public void run() {
                    if (swipeRefresh != null && loading) { // the view may attach only after a fast answer came
                        swipeRefresh.setRefreshing(true);
                    }
                }
            });
        }

        loading = true;

        call = App.getPermissionNoteService().getPermissionNotes(
                Integer.toString(studentId),
                AppConfig.accessToken
        );
        // Each fetch gets its own callback carrying that call's floating-button choice.
        call.enqueue(new PermissionNoteCallback(this, showFloatingButton));
    }

}

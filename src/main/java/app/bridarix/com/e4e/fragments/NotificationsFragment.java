/*
 * Lists a student's notifications and permission notes in a swipe-to-refresh list, filtered by a
 * tag id passed through newInstance. onCreateView builds the list, adapter and buttons and starts
 * the first load. Loads, seen markings and permission updates run as asynchronous requests whose
 * results go to callback classes that hold this fragment. A local broadcast receiver for new
 * notifications is registered in onResume and unregistered in onPause, and onDestroyView cancels
 * pending calls and drops view references. Parent or student identity, read from user preferences,
 * decides the id, type and name each request sends.
 */
package app.bridarix.com.e4e.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.bridarix.com.e4e.adapters.PermissionNotesAdapter;
import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.models.notification.Notifications;
import app.bridarix.com.e4e.models.notification.NotificationsAttachmentsList;
import app.bridarix.com.e4e.models.permission.Permission;
import app.bridarix.com.e4e.utils.LocaleUtils;
import app.bridarix.com.e4e.utils.PreferenceUtils;
import app.bridarix.com.e4e.utils.SnackbarUtil;
import app.bridarix.com.e4e.utils.TextUtil;

import com.bridarix.lesfanfansnursery.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonArray;
import com.koushikdutta.ion.Ion;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class NotificationsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    SwipeRefreshLayout swipeRefreshLayout;

    Button floatingButton;

    /**
     * Holds both Notifications and Permission items, so each reader casts by type.
     */
    List<Object> notifications;

    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    RecyclerView.LayoutManager layoutManager;

    TextView hintView;
    Button tryAgainButton;

    /**
     * isLoading is set to true when loadNotifications starts a request.
     */
    boolean isLoading;
    boolean wasLoaded;

    private BroadcastReceiver notificationReceiver;

    /**
     * Each call is kept in a field so onDestroyView can cancel it, and a new load cancels the
     * previous notificationsCall first.
     */
    private Call<JsonArray> notificationsCall;
    private Call<JsonObject> seenByCall;

    private Call<JsonArray> pendingCall;
    private View rootView;
    private Boolean isParent;
    private FragmentManager fragmentManager;
    private LayoutInflater layoutInflater;
    private Resources resources;
    int selectedPosition = -1;

    boolean isCreated = false;

    /**
     * Tag filter from the arguments; in loadNotifications, -1 and -2 both mean no tag filter.
     */
    int notificationTagId;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // markAttachmentStatuses skips setting the Download label while this is still null.
        resources = getActivity().getResources();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments, as newInstance sets them; if the tag id is missing it reads as 0.
        notificationTagId = getArguments().getInt("notification_tag_id");
        setHasOptionsMenu(true);
        notifications = new ArrayList<>();
        fragmentManager = getFragmentManager();
        LocaleUtils.setRtlLayout(getActivity());

        layoutInflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_notification_main, container, false);


        hintView = (TextView) rootView.findViewById(R.id.hint);
        tryAgainButton = (Button) rootView.findViewById(R.id.tryAgain);
        tryAgainButton.setOnClickListener(new NotificationsRetryClickListener(this));

        // UserParentType decides whether updatePermissionStatus identifies the parent or the
        // student.
        if (PreferenceUtils.getUserPreferences(getActivity()).getBoolean("UserParentType", false)) {
            isParent = true;
        } else {
            isParent = false;
        }

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.primaryColor);
        // Refresh starts disabled; loadNotifications enables it when a load begins.
        swipeRefreshLayout.setEnabled(false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);
        notifications = new ArrayList<>();

        // The adapter gets this second, freshly created list, not the one made in onCreate.
        adapter = new PermissionNotesAdapter(notifications, getActivity());

        recyclerView.setAdapter(adapter);
        PreferenceUtils.resetBadge(getActivity());

        floatingButton = (Button) rootView.findViewById(R.id.floating_button);
        floatingButton.setOnClickListener(new ScrollToTopClickListener(this));
        // The first load shows the spinner and does not ask for the floating button.
        loadNotifications(true, false, notificationTagId);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Pending requests are cancelled here, before the view references below are set to null.
        if (notificationsCall != null) {
            notificationsCall.cancel();
            notificationsCall = null;
        }

        if (seenByCall != null) {
            seenByCall.cancel();
            seenByCall = null;
        }
        rootView = null;
        notificationReceiver = null;

        swipeRefreshLayout = null;
        floatingButton = null;

        notifications = null;
        fragmentManager = null;
        recyclerView = null;
        adapter = null;
        layoutManager = null;
        SnackbarUtil.dismissSnackbar();
        if (pendingCall != null) {
            pendingCall.cancel();
            pendingCall = null;
        }
        // Resets the global permission-notes visibility flag as the view goes away.
        AppConfig.permissionNotesScreenVisible = false;
        super.onDestroyView();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, which creates a new receiver object each time.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(notificationReceiver);
    }

    @Override
    public void onResume() {

        super.onResume();

        AppConfig.notificationsScreenVisible = true;
        // The receiver is stored in the field as it is registered, so onPause unregisters that
        // same instance; only app-local broadcasts with this action reach it.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(notificationReceiver = new NewNotificationReceiver(this), new IntentFilter("com.bridarix.app.NEW_NOTIFICATION"));

    }

    @Override
    public void onStart() {
        super.onStart();
        recyclerView.addOnScrollListener(new ScrollListener(this));
    }

    @Override
    public void onStop() {
        super.onStop();


    }

    /**
     * Sets each attachment's action label: Open when a file with its derived name is in the
     * downloads directory, Download otherwise. Items that are not Notifications, and attachments
     * whose type is null or blank, are skipped.
     */
    final void markAttachmentStatuses() {
        if (notifications != null && notifications.size() > 0) {
            for (Object object : notifications) {
                if (!(object instanceof Notifications)) {
                    continue;
                }

                Notifications notification = (Notifications) object;

                for (NotificationsAttachmentsList attachment : notification
                        .getNotificationsAttachmentsList()) {
                    if (attachment.getType() != null
                            && !TextUtil.isBlank(attachment.getType())) {
                        attachment.setRealName();
                        // When no file name can be cut from the URL, the attachment name is used
                        // instead.
                        String fileNameAR = getAttachmentFileName(attachment);


                        if (fileNameAR.length() == 0) {
                            fileNameAR = attachment.getName();
                        }

                        // All whitespace is removed before the lookup, so My File.pdf is looked
                        // for as MyFile.pdf.
                        File file = new File(AppConfig.downloadsDirectory + "/" + fileNameAR
                                .replaceAll("\\s+", ""));
                        if (!file.exists()) {
                            if (resources != null) {
                                attachment.setAttachmentDownload(resources.getString(R.string.download));
                            }
                        } else {
                            attachment.setAttachmentDownload(
                                    getActivity().getResources().getString(R.string.open));
                        }
                    }
                }
            }
        }
    }

    /**
     * Marks one permission note as read on the server with a PUT request after flipping its status
     * locally.
     */
    public void updatePermissionStatus(int position) {
        // The item at this position must be a Permission, or the cast fails.
        Permission permission = (Permission) notifications.get(position);
        JsonObject params = new JsonObject();
        if (isParent) {
            // A parent with no stored id sends -1 as the id.
            params.addProperty("id",
                    Integer.toString(PreferenceUtils.getUserPreferences(getActivity()).getInt("UserParentID", -1)));
        } else {
            params.addProperty("id", Integer.toString(AppConfig.student.getId()));
        }

        params.addProperty("openWhere", "list");
        // The macAddress field carries the app version value, and deviceType joins brand and model
        // with a space.
        params.addProperty("macAddress", AppConfig.appVersion);
        params.addProperty("deviceType", Build.BRAND + " " + Build.MODEL);
        params.addProperty("status", Integer.toString(1));
        if (isParent) {
            params.addProperty("type", "Parent");
        } else {
            params.addProperty("type", "Student");
        }
        params.addProperty("name", AppConfig.student.getUsername());


        // A permission id of 12 and a student id of 7 add ?permissionNoteId=12&studentId=7 to the
        // base URL.
        String url = AppConfig.permissionNoteAuthReceiverUrl + "?permissionNoteId=" + Integer
                .toString(permission.getId()) + "&studentId=" + Integer
                .toString(AppConfig.student.getId());

        // Only a status of exactly 0 sends a request, and the status is set to 1 first, so a
        // repeated call for the same note sends nothing. A parent whose parent status is not 0
        // falls through to the student-status check below.
        if (isParent && permission.getPermissionNoteReceiver() != null && "0".equals(permission
                .getPermissionNoteReceiver().getStatusByParent())) {

            permission.getPermissionNoteReceiver().setStatusByParent("1");
            Ion.with(getActivity())
                    .load("PUT", url)
                    .setHeader("Authorization", AppConfig.accessToken)
                    .setHeader("Content-Type", "application/json")
                    .setJsonObjectBody(params)
                    .asJsonObject()
                    .setCallback(new PermissionStatusCallback(this));
        } else if (permission.getPermissionNoteReceiver() != null && "0".equals(permission
                .getPermissionNoteReceiver().getStatusByStudent())) {
            permission.getPermissionNoteReceiver().setStatusByStudent("1");
            Ion.with(getActivity())
                    .load("PUT", url)
                    .setHeader("Authorization", AppConfig.accessToken)
                    .setHeader("Content-Type", "application/json")
                    .setJsonObjectBody(params)
                    .asJsonObject()
                    .setCallback(new PermissionStatusCallback(this));
        }
    }

    @Override
    public void onRefresh() {
        // Swipe refresh keeps the same tag and does not force the spinner, since the swipe layout
        // already shows its own.
        loadNotifications(false, false, notificationTagId);
    }

    /**
     * This method will mark the receivers as Seen.
     */
    public void markUserNotificationsSeen() {
        JsonObject params = new JsonObject();
        params.addProperty("deviceType", Build.BRAND + " " + Build.MODEL);
        params.addProperty("macAddress", AppConfig.appVersion);
        params.addProperty("openWhere", "list");

        SharedPreferences sharedPreferences = PreferenceUtils.getUserPreferences(getActivity());


        // Nothing is sent for a parent with no stored id, or for a student user when no student is
        // loaded; otherwise the post uses notification id 0 rather than one notification.
        if (sharedPreferences.getBoolean("UserParentType", false)) {
            int parentId = sharedPreferences.getInt("UserParentID", -1);
            String parentName = sharedPreferences.getString("UserParentName", "");
            if (parentId != -1) {
                params.addProperty("type", "Parent");
                params.addProperty("name", parentName);
                params.addProperty("id", Integer.toString(parentId));
                postSeenBy(0, params, "Parent");
            }

        } else if (AppConfig.student != null) {
            params.addProperty("type", "Student");
            params.addProperty("name", AppConfig.student.getName());
            params.addProperty("id", Integer.toString(AppConfig.student.getId()));
            postSeenBy(0, params, "Student");
        }
    }

    /**
     * This method will mark the receivers of a single notification as Seen.
     *
     * @param position Position of the notification in the list.
     */
    public void markNotificationSeen(int position) {
        JsonObject params = new JsonObject();
        params.addProperty("deviceType", Build.BRAND + " " + Build.MODEL);
        params.addProperty("macAddress", AppConfig.appVersion);
        params.addProperty("openWhere", "list");

        // The item at this position must be Notifications. The seen flag is set locally before
        // posting, so a second call for the same item sends nothing.
        Notifications notification = (Notifications) notifications.get(position);
        SharedPreferences sharedPreferences = PreferenceUtils.getUserPreferences(getActivity());
        if (sharedPreferences.getBoolean("UserParentType", false)) {
            if (notification.getNotificationsReceiver() != null && !notification
                    .getNotificationsReceiver().getSeenByParent()) {
                int parentId = sharedPreferences.getInt("UserParentID", -1);
                String parentName = sharedPreferences.getString("UserParentName", "");
                if (parentId != -1) {
                    notification.getNotificationsReceiver().setSeenByParent(true);
                    params.addProperty("type", "Parent");
                    params.addProperty("name", parentName);
                    params.addProperty("id", Integer.toString(parentId));
                    postSeenBy(notification.getId(), params, "Parent");
                }
            }
        } else if (notification.getNotificationsReceiver() != null && !notification
                .getNotificationsReceiver().getSeenByStudent()) {
            notification.getNotificationsReceiver().setSeenByStudent(true);
            params.addProperty("type", "Student");
            params.addProperty("name", AppConfig.student.getName());
            params.addProperty("id", Integer.toString(AppConfig.student.getId()));
            postSeenBy(notification.getId(), params, "Student");
        }
    }

    /**
     * The argument is stored as the tag id, not as a list position; -1 or -2 load without a tag
     * filter.
     */
    public static Fragment newInstance(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("notification_tag_id", position);
        Fragment fragment = new NotificationsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * This method will mark the notification(s) as Seen in the server component.
     *
     * @param notificationId Notification's id.
     */
    public void postSeenBy(int notificationId, JsonObject params, String receiver) {
        // The current student's id is sent in every case, even when a parent is marking, and each
        // call replaces the one kept in seenByCall.
        seenByCall = App
                .getApiService().getNotificationsSeenBy(Integer.toString(notificationId),
                        Integer.toString(AppConfig.student.getId()), "application/json", params,
                        AppConfig.accessToken);
        seenByCall.enqueue(new SeenByServiceCallback(this));
    }

    /**
     * Loads the student's notifications, filtered by tag unless the tag id is -1 or -2.
     *
     * @param showRefresh       whether to show the refresh indicator.
     * @param showFloatingButton passed on to the response callback.
     * @param notificationTagId tag to filter by.
     */
    public void loadNotifications(boolean showRefresh, boolean showFloatingButton, int notificationTagId) {
        // An earlier load still in flight is cancelled, so only the newest request stays in
        // notificationsCall.
        if (notificationsCall != null) {
            notificationsCall.cancel();
        }

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(true);

            if (showRefresh) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }

        isLoading = true;

        // The access token is read again from preferences on each load; a missing OAUTH entry
        // leaves it null.
        AppConfig.accessToken = PreferenceUtils.getUserPreferences(getActivity()).getString("OAUTH", null);
        // Tag ids -1 and -2 both use the unfiltered endpoint; any other value, including 0, is
        // sent as the tag.
        if (notificationTagId == -1 || notificationTagId == -2) {
            notificationsCall = App
                    .getApiService().getNotifications(String.valueOf(AppConfig.student.getId()), true,
                            AppConfig.accessToken);
        } else {
            notificationsCall = App
                    .getApiService().getNotificationsWithTag(String.valueOf(AppConfig.student.getId()), String.valueOf(notificationTagId), true,
                            AppConfig.accessToken);
        }
        // showFloatingButton is used only by the response callback.
        notificationsCall.enqueue(new NotificationsCallback(this, showFloatingButton));
    }

    /**
     * Cuts a file name from the URL: the text after the first %2F up to the first ?, with each *
     * turned into _. For example, .../o/docs%2Freport*v1.pdf?alt=media gives report_v1.pdf. A null
     * URL, or one missing either marker, returns an empty string.
     */
    public String getAttachmentFileName(NotificationsAttachmentsList current_object) {
        String fileName = "";
        if (current_object.getUrl() != null) {
            int index_date = current_object.getUrl().indexOf("%2F");
            int index_query = current_object.getUrl().indexOf("?");
            /**
             * len + 3 to skip the % [sign] 2F[code] URL representation
             */
            if (index_query != -1 && index_date != -1) {
                if (index_query < current_object.getUrl().length()) {
                    fileName = current_object.getUrl().substring(index_date + 3, index_query)
                            .replace('*', '_');
                    // If the cut text still holds a literal slash, the second segment is kept, so
                    // a/b.pdf gives b.pdf and a/b/c gives b.
                    if (fileName.contains("/")) {
                        String[] parts = fileName.split("/");
                        fileName = parts[1];
                    }
                }
            }
        }
        return fileName;
    }


}

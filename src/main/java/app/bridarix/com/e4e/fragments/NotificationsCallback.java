/*
 * Receives the result of a notifications request for a NotificationsFragment and updates that
 * fragment's list, adapter and status views directly. On success, the whole notifications list is
 * replaced with entities parsed from the JSON array. On failure, the hint and retry button appear
 * if nothing has loaded before, or a snackbar if earlier data is still shown. Both paths clear
 * isLoading and end by stopping the refresh spinner.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;

import app.bridarix.com.e4e.interfaces.Entity;
import app.bridarix.com.e4e.helper.CustomTypeAdapter;
import app.bridarix.com.e4e.utils.SnackbarUtil;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;

import timber.log.Timber;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

 class NotificationsCallback implements Callback<JsonArray>{

    final NotificationsFragment fragment;
    /**
     * When true, a successful response may reveal the floating button, but only if the fragment's
     * selectedPosition is above zero.
     */
    final boolean showFloatingButton;

     NotificationsCallback(NotificationsFragment fragment, boolean showFloatingButton) {

         this.fragment = fragment;
         this.showFloatingButton = showFloatingButton;

     }

    @Override
    public void onFailure(Call<JsonArray> call, Throwable t) {

        fragment.isLoading = false;

        Timber.e("ERROR: getNotifications, error mssg: " +
                (t != null ? t.getMessage() : ""));

        if (t != null) {

            // Pull-to-refresh stays disabled unless the branch below enables it again, which
            // happens only when data was already loaded.
            if (fragment.swipeRefreshLayout != null) {
                fragment.swipeRefreshLayout.setEnabled(false);
            }

            // A message of exactly that cancellation text gives no hint and no snackbar; only the
            // spinner is stopped below.
            if (t.getMessage() != null &&
                    !t.getMessage().equals("java.util.concurrent.CancellationException")) {

                // Only a successful, non-empty response sets wasLoaded, so until then the
                // full-screen hint and retry button are the error display.
                if (!fragment.wasLoaded) {

                    fragment.hintView.setVisibility(View.VISIBLE);
                    fragment.tryAgainButton.setVisibility(View.VISIBLE);

                    if (fragment.swipeRefreshLayout != null) {
                        fragment.swipeRefreshLayout.setRefreshing(false);
                    }

                } else {

                    if (fragment.getActivity() != null) {
                        SnackbarUtil.showSnackbarWithOk("Failed to load Notifications",
                                fragment.getActivity());
                    }

                    if (fragment.swipeRefreshLayout != null) {
                        fragment.swipeRefreshLayout.setEnabled(true);
                    }

                }

            }

        }

        if (fragment.swipeRefreshLayout != null) {
            fragment.swipeRefreshLayout.setRefreshing(false);
        }

    }

    @Override
    public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {

        // Both raw responses can be present at once, for example when a cached copy was
        // revalidated with the server, so both lines may be logged.
        if (response.raw().cacheResponse() != null) {
            Timber.d("RESPONSE FROM CACHE: getNotifications");
        }

        if (response.raw().networkResponse() != null) {
            Timber.d("RESPONSE FROM SERVER: getNotifications");
        }

        fragment.isLoading = false;

        if (response.isSuccessful()) {

            Timber.i("getNotifications success!");

            JsonArray responseArray = response.body();

            // A successful response with a null body changes nothing but isLoading and the
            // spinner.
            if (responseArray != null) {

                // Clearing rather than appending makes each response replace what was shown; the
                // list is created here if the fragment has none yet.
                if (fragment.notifications != null) {
                    fragment.notifications.clear();
                }
                else {
                    fragment.notifications = new ArrayList<>();
                }

                for (int i = 0; i < responseArray.size(); i++) {

                    // CustomTypeAdapter is registered because Entity is an interface, which plain
                    // Gson cannot instantiate.
                    GsonBuilder gson = new GsonBuilder();
                    gson.registerTypeAdapterFactory(new CustomTypeAdapter());
                    Entity notification =
                            gson.create().fromJson(responseArray.get(i), Entity.class);

                    fragment.notifications.add(notification);

                }

                // Called before the adapter refresh, so whatever it marks is in place when the
                // rows are rebound.
                fragment.markAttachmentStatuses();

                fragment.adapter.notifyDataSetChanged();

                // An empty array shows the hint and retry button and leaves wasLoaded unchanged;
                // three items hide both, set wasLoaded and mark the notifications seen.
                if (fragment.notifications.size() == 0) {

                    fragment.hintView.setVisibility(View.VISIBLE);
                    fragment.tryAgainButton.setVisibility(View.VISIBLE);

                }
                else {
                    fragment.hintView.setVisibility(View.GONE);
                    fragment.tryAgainButton.setVisibility(View.GONE);

                    fragment.wasLoaded = true;

                    fragment.markUserNotificationsSeen();

                }

                if (showFloatingButton && fragment.floatingButton != null &&
                        fragment.selectedPosition > 0) {

                    fragment.floatingButton.setVisibility(View.VISIBLE);

                }

            }

        } else {

            // An error status without an error body only stops the spinner.
            if (response.errorBody() != null) {

                Timber.e("ERROR: getNotifications, error mssg: " +
                        (response.errorBody() != null ? response.errorBody().toString() : ""));

                if (fragment.swipeRefreshLayout != null) {
                    fragment.swipeRefreshLayout.setEnabled(false);
                }

                // The error body's string form is compared with the cancellation text; any other
                // value leads to the same hint-or-snackbar choice as in onFailure.
                if (!response.errorBody().toString().
                        equals("java.util.concurrent.CancellationException")) {

                    if (!fragment.wasLoaded) {

                        fragment.hintView.setVisibility(View.VISIBLE);
                        fragment.tryAgainButton.setVisibility(View.VISIBLE);

                    } else {

                        if (fragment.getActivity() != null) {
                            SnackbarUtil.showSnackbarWithOk("Failed to load Notifications",
                                    fragment.getActivity());
                        }

                        if (fragment.swipeRefreshLayout != null) {
                            fragment.swipeRefreshLayout.setEnabled(true);
                        }

                    }

                }

            }

        }

        if (fragment.swipeRefreshLayout != null) {
            fragment.swipeRefreshLayout.setRefreshing(false);
        }

    }
}

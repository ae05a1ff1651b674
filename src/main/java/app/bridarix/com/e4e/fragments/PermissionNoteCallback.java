/*
 * Fills PermissionNoteFragment's list from the permission-notes response by writing straight into
 * the fragment's package-private fields. A non-empty JSON array is parsed element by element with
 * Gson into Permission objects, and the adapter is told to redraw. An empty or null body, an error
 * status and a transport failure each show the hint and retry button and disable swipe refresh.
 * Every path resets loading, and both callbacks end by stopping the refresh spinner.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;

import app.bridarix.com.e4e.models.permission.Permission;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import timber.log.Timber;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class PermissionNoteCallback implements Callback<JsonArray> {

    final PermissionNoteFragment permissionFragment;
    /**
     * Only when this is true can a successful load reveal the scroll-to-top button.
     */
    final boolean showFloatingButton;

    PermissionNoteCallback(PermissionNoteFragment permissionFragment, boolean showFloatingButton) {
        this.permissionFragment = permissionFragment;
        this.showFloatingButton = showFloatingButton;
    }

    @Override
    public void onFailure(Call<JsonArray> call, Throwable t) {
        Timber.e("ERROR: GetPermissionNote, error mssg: " + (t != null ? t.getMessage() : ""));
        permissionFragment.loading = false;
        permissionFragment.swipeRefresh.setEnabled(false);
        permissionFragment.hintView.setVisibility(View.VISIBLE);
        permissionFragment.tryAgainButton.setVisibility(View.VISIBLE);
        permissionFragment.swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
        // Both source checks only log. A cached response that the server revalidated carries both,
        // so both lines appear.
        if (response.raw().cacheResponse() != null) {
            Timber.d("RESPONSE FROM CACHE: GetPermissionNote");
        }
        if (response.raw().networkResponse() != null) {
            Timber.d("RESPONSE FROM SERVER: GetPermissionNote");
        }
        if (response.isSuccessful()) {
            Timber.i("GetPermissionNote success!");

            // The list is cleared before the body check, so an empty answer also empties the
            // visible list once the adapter is notified.
            permissionFragment.permissionNotes.clear();
            permissionFragment.loading = false;

            JsonArray json = response.body();
            if (json == null || json.size() == 0) {
                Timber.e("ERROR: GetPermissionNote, error mssg: " + (response.errorBody() != null ? response.errorBody().toString() : ""));
                permissionFragment.adapter.notifyDataSetChanged();
                // With swipe disabled, the retry button is the remaining way to load again.
                permissionFragment.swipeRefresh.setEnabled(false);
                permissionFragment.hintView.setVisibility(View.VISIBLE);
                permissionFragment.tryAgainButton.setVisibility(View.VISIBLE);
            } else {
                permissionFragment.recyclerView.setVisibility(View.VISIBLE);
                for(int i = 0; i < json.size(); i++) {
                    Permission permission = new Gson().fromJson(json.get(i), Permission.class);
                    permissionFragment.permissionNotes.add(permission);
                }
                if(permissionFragment.permissionNotes != null) {
                    permissionFragment.adapter.notifyDataSetChanged();
                }
                // lastPosition starts at -1, which also passes the nonzero test.
                if(showFloatingButton && permissionFragment.floatingButton != null && permissionFragment.lastPosition != 0) {
                    permissionFragment.floatingButton.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // An error status leaves the old entries in place, since only the success branch
            // clears the list.
            Timber.e("ERROR: GetPermissionNote, error mssg: " + (response.errorBody() != null ? response.errorBody().toString() : ""));
            permissionFragment.loading = false;
            permissionFragment.swipeRefresh.setEnabled(false);
            permissionFragment.hintView.setVisibility(View.VISIBLE);
            permissionFragment.tryAgainButton.setVisibility(View.VISIBLE);
        }
        permissionFragment.swipeRefresh.setRefreshing(false);
    }
}

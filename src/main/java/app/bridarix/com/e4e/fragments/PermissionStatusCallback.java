/*
 * Receives the outcome of an asynchronous JSON request made for a NotificationsFragment; the
 * callback keeps the host but does not change its state.
 */
package app.bridarix.com.e4e.fragments;

import com.koushikdutta.async.future.FutureCallback;

class PermissionStatusCallback implements FutureCallback<com.google.gson.JsonObject> {

    final NotificationsFragment host;

    PermissionStatusCallback(NotificationsFragment host) {
        this.host = host;
    }

    @Override
    public void onCompleted(Exception e, com.google.gson.JsonObject result) {
        if(result != null)
            result.toString();
    }
}

package app.bridarix.com.e4e.fragments;

import com.koushikdutta.async.future.FutureCallback;

class StudentPermissionStatusCallback implements FutureCallback<com.google.gson.JsonObject> {

    final NotificationsFragment host;

    StudentPermissionStatusCallback(NotificationsFragment host) {
        this.host = host;
    }

    @Override
    public void onCompleted(Exception e, com.google.gson.JsonObject result) {
        if(result != null)
            result.toString();
    }
}

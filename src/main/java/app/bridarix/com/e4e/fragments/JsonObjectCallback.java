package app.bridarix.com.e4e.fragments;

import com.koushikdutta.async.future.FutureCallback;

class JsonObjectCallback implements FutureCallback<com.google.gson.x> {

    final NotificationsFragment host;

    JsonObjectCallback(NotificationsFragment host) {
        this.host = host;
    }

    @Override
    public void onCompleted(Exception e, com.google.gson.x result) {
        if(result != null)
            result.toString();
    }
}

package app.bridarix.com.e4e.fragments;

import com.koushikdutta.async.future.FutureCallback;

class JsonObjectLogCallback implements FutureCallback<com.google.gson.x> {

    final NotificationsFragment host;

    JsonObjectLogCallback(NotificationsFragment host) {
        this.host = host;
    }

    @Override
    public void onCompleted(Exception e, com.google.gson.x result) {
        if(result != null)
            result.toString();
    }
}

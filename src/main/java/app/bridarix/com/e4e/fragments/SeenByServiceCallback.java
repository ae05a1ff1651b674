package app.bridarix.com.e4e.fragments;

import com.google.gson.x;

import g.a.b_2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

 class SeenByServiceCallback implements Callback<x>{

    final NotificationsFragment fragment;

     SeenByServiceCallback(NotificationsFragment fragment) {

         this.fragment = fragment;

     }

    @Override
    public void onFailure(Call<x> call, Throwable t) {

        b_2.b("ERROR: seenByService, error mssg: " +
                (t != null ? t.getMessage() : ""));

    }

    @Override
    public void onResponse(Call<x> call, Response<x> response) {

        if (response.raw().cacheResponse() != null) {
            b_2.a("RESPONSE FROM CACHE: seenByService");
        }

        if (response.raw().networkResponse() != null) {
            b_2.a("RESPONSE FROM SERVER: seenByService");
        }

        if (response.isSuccessful()) {

            b_2.c("seenByService success!");
            x responseBody = response.body();

        } else {

            b_2.b("ERROR: seenByService, error mssg: " +
                    (response.errorBody() != null ? response.errorBody().toString() : ""));

        }

    }
}

/*
 * Makes ChatMainFragment reload on every broadcast it receives. The intent's contents are ignored,
 * so the filter used at registration decides what triggers it.
 */
package app.bridarix.com.e4e.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {

    final ChatMainFragment fragment;

    RefreshReceiver(ChatMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.reload();
    }
}

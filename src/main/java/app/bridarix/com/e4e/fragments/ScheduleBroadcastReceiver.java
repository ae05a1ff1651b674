package app.bridarix.com.e4e.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.bridarix.com.e4e.locations.AppConfig;

class ScheduleBroadcastReceiver extends BroadcastReceiver {
    final PermissionNoteFragment listFragment;

    ScheduleBroadcastReceiver(PermissionNoteFragment listFragment) {
        super();
        this.listFragment = listFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        listFragment.fetchPermissionNotes(AppConfig.student.getId(), false, true);
    }
}

/*
 * Reloads permission notes whenever the broadcast it is registered for arrives, calling
 * fetchPermissionNotes for the student in AppConfig with the flags false and true; the intent's
 * contents are not read.
 */
package app.bridarix.com.e4e.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.bridarix.com.e4e.locations.AppConfig;

class PermissionNoteRefreshReceiver extends BroadcastReceiver {
    final PermissionNoteFragment listFragment;

    PermissionNoteRefreshReceiver(PermissionNoteFragment listFragment) {
        super();
        this.listFragment = listFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        listFragment.fetchPermissionNotes(AppConfig.student.getId(), false, true);
    }
}

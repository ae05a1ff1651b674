/*
 * Triggers the activity's tag refresh on each click of the view it is attached to.
 */
package app.bridarix.com.nursery;

import android.view.View;

class SettingsClickListener implements View.OnClickListener {



    final SettingsActivity activity;

    SettingsClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        activity.refreshTags();
    }
}

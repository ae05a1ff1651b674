/*
 * Closes the profile activity's edit-info dialog when the clicked view is tapped.
 */
package app.bridarix.com.nursery;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final UserProfileActivity profileActivity;

    DismissDialogListener(UserProfileActivity profileActivity) {
        this.profileActivity = profileActivity;
    }

    @Override
    public void onClick(View v) {
        profileActivity.editInfoDialog.dismiss();
    }
}

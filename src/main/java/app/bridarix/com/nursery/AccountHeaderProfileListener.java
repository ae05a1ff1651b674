/*
 * Switches the current student when another profile is picked in the drawer header, matching the
 * profile's identifier against AppConfig.students.
 */
package app.bridarix.com.nursery;

import android.view.View;

import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.models.user.StudentsList;
import app.bridarix.com.e4e.utils.PreferenceUtils;

import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;

/** Account-header listener: picking another child's profile makes that student current and rebuilds the drawer. */

class AccountHeaderProfileListener implements AccountHeader.OnAccountHeaderListener {
    final MainActivity activity;

    AccountHeaderProfileListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onProfileChanged(View view, IProfile profile, boolean current) {
        // Picking the profile that is already current, or having no student list, changes nothing.
        if (current || profile == null || AppConfig.students == null) {
            return false;
        }
        for (StudentsList student : AppConfig.students) {
            // Ids are compared as long values, and a student with a null id is skipped.
            if (student.getId() != null && student.getId().longValue() == profile.getIdentifier()) {
                AppConfig.student = student;
                PreferenceUtils.saveStudent(student);
                activity.currentUserId = student.getId();
                // The tag filter and drawer selection are reset before the drawer is rebuilt for
                // the new student; only the first matching student is used.
                MainActivity.selectedTagId = -1;
                activity.selectedDrawerId = 0;
                activity.buildDrawerItems();
                break;
            }
        }
        return false;
    }
}

/*
 * Turns taps on the side drawer into screen changes for the main activity. Each fixed drawer
 * identifier maps to one fragment and toolbar title. Identifiers from 1110 upward map to the
 * custom reports by list position. Most branches run only when the tapped item differs from
 * activity.selectedDrawerId, and they record the new id there. Items that track unread counts also
 * clear their badge and reset the matching counter. That reset is done on the current student and
 * on the same student in the students list, and both are saved to preferences. Two items open
 * other activities and one opens a logout confirmation instead of building a fragment. When a
 * fragment was built, it replaces the content of frame_container, the tag selector is shown only
 * for notifications, and the toolbar title is set.
 */
package app.bridarix.com.nursery;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.bridarix.com.e4e.NewAboutUs.GalleryMainFragment;
import app.bridarix.com.e4e.dialogs.ConfirmDialog;
import app.bridarix.com.e4e.fragments.AboutUsFragment;
import app.bridarix.com.e4e.fragments.BusTrackerFragment;
import app.bridarix.com.e4e.fragments.ChannelBookMainFragment;
import app.bridarix.com.e4e.fragments.ChatMainFragment;
import app.bridarix.com.e4e.fragments.ClassViewFragment;
import app.bridarix.com.e4e.fragments.ContactUsFragment;
import app.bridarix.com.e4e.fragments.FeedbackFragment;
import app.bridarix.com.e4e.fragments.FoodMenuMainFragment;
import app.bridarix.com.e4e.fragments.MedicalCareMainFragment;
import app.bridarix.com.e4e.fragments.NotificationsFragment;
import app.bridarix.com.e4e.fragments.PermissionNoteFragment;
import app.bridarix.com.e4e.helper.AccountFeatures;
import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.utils.PreferenceUtils;

import com.bridarix.lesfanfansnursery.R;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

/**
 * Holds the main activity whose drawer, selection state and fragment container every click
 * updates.
 */
class DrawerSelectionListener implements com.mikepenz.materialdrawer.Drawer.OnDrawerItemClickListener {
    final MainActivity activity;

    DrawerSelectionListener(MainActivity activity) {
        this.activity = activity;
    }

    //react on a click at a drawer item
    @Override
    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
        //show the right fragment etc
        if (drawerItem != null) {
            Fragment fragment = null;
            String title = "";

            // The "selectedDrawerId != N" guard means tapping the item already on screen builds no
            // fragment, so the current screen isn't replaced or reloaded.
            if (drawerItem.getIdentifier() == 1 && activity.selectedDrawerId != 1) {
                activity.selectedDrawerId = 1;
                // The notifications list is filtered by the tag currently chosen in the main
                // activity.
                fragment = NotificationsFragment.newInstance(MainActivity.selectedTagId);
                title = activity.appContext.getString(R.string.notification);

                activity.drawer.updateBadge(1, new com.mikepenz.materialdrawer.holder.StringHolder(""));
                AppConfig.student.setNumberOfMissedNotification(0);
                PreferenceUtils.save(AppConfig.student);
                // The students list holds separate entries, so the current student's counter is
                // also reset on the entry with the same id before the list is saved.
                for (int studentIndex = 0; studentIndex < AppConfig.students.size(); studentIndex++){
                    if(AppConfig.student.getId().equals(AppConfig.students.get(studentIndex).getId())) {
                        AppConfig.students.get(studentIndex).setNumberOfMissedNotification(0);
                        break;
                    }
                }
                PreferenceUtils.save(AppConfig.students);

            } else if (drawerItem.getIdentifier() == 2 && activity.selectedDrawerId != 2) {

                activity.selectedDrawerId = 2;

                // Add default ChannelBook
                fragment = ChannelBookMainFragment.newInstance(activity.createDefaultReport());
                if (AccountFeatures.getInstance().isChannelBookEnabled()) {
                    title = activity.appContext.getString(R.string.channelbook);
                } else {
                    title = activity.appContext.getString(R.string.daily_report);
                }

                activity.drawer.updateBadge(2, new com.mikepenz.materialdrawer.holder.StringHolder(""));

                AppConfig.student.setNewDailyReport("");
                PreferenceUtils.save(AppConfig.student);
                for (int studentIndex = 0; studentIndex < AppConfig.students.size(); studentIndex++){
                    if(AppConfig.student.getId().equals(AppConfig.students.get(studentIndex).getId())) {
                        AppConfig.students.get(studentIndex).setNewDailyReport("");
                        break;
                    }
                }
                PreferenceUtils.save(AppConfig.students);

            } else if (drawerItem.getIdentifier() == 3 && activity.selectedDrawerId != 3) {
                activity.selectedDrawerId = 3;
                fragment = new FoodMenuMainFragment();
                title = activity.appContext.getString(R.string.food_menu);

            } else if (drawerItem.getIdentifier() == 4 && activity.selectedDrawerId != 4) {
                activity.selectedDrawerId = 4;
                fragment = new ChatMainFragment();
                title = activity.appContext.getString(R.string.chatting);

                activity.drawer.updateBadge(4, new com.mikepenz.materialdrawer.holder.StringHolder(""));
                AppConfig.student.setNumberOfMissedMessages(0);
                PreferenceUtils.save(AppConfig.student);
                for (int studentIndex = 0; studentIndex < AppConfig.students.size(); studentIndex++){
                    if(AppConfig.student.getId().equals(AppConfig.students.get(studentIndex).getId())) {
                        AppConfig.students.get(studentIndex).setNumberOfMissedMessages(0);
                        break;
                    }
                }
                PreferenceUtils.save(AppConfig.students);

            } else if (drawerItem.getIdentifier() == 5 && activity.selectedDrawerId != 5) {
                activity.selectedDrawerId = 5;
                fragment = new ClassViewFragment();
                title = activity.appContext.getString(R.string.class_view);

            } else if (drawerItem.getIdentifier() == 6 && activity.selectedDrawerId != 6) {
                activity.selectedDrawerId = 6;
                fragment = new PermissionNoteFragment();
                title = activity.appContext.getString(R.string.permissions);

                activity.drawer.updateBadge(6, new com.mikepenz.materialdrawer.holder.StringHolder(""));
                AppConfig.student.setNumberOfMissedPermissionNote(0);
                PreferenceUtils.save(AppConfig.student);
                for (int studentIndex = 0; studentIndex < AppConfig.students.size(); studentIndex++){
                    if(AppConfig.student.getId().equals(AppConfig.students.get(studentIndex).getId())) {
                        AppConfig.students.get(studentIndex).setNumberOfMissedPermissionNote(0);
                        break;
                    }
                }
                PreferenceUtils.save(AppConfig.students);

            } else if (drawerItem.getIdentifier() == 8 && activity.selectedDrawerId != 8) {
                activity.selectedDrawerId = 8;
                fragment = new MedicalCareMainFragment();
                title = activity.appContext.getString(R.string.medical_care);

                activity.drawer.updateBadge(8, new com.mikepenz.materialdrawer.holder.StringHolder(""));
                AppConfig.student.setNumberOfMissedMedicalCareNotification(0);
                PreferenceUtils.save(AppConfig.student);
                for (int studentIndex = 0; studentIndex < AppConfig.students.size(); studentIndex++){
                    if(AppConfig.student.getId().equals(AppConfig.students.get(studentIndex).getId())) {
                        AppConfig.students.get(studentIndex).setNumberOfMissedMedicalCareNotification(0);
                        break;
                    }
                }
                PreferenceUtils.save(AppConfig.students);

            } else if (drawerItem.getIdentifier() == 9 && activity.selectedDrawerId != 9) {
                activity.selectedDrawerId = 9;
                fragment = new BusTrackerFragment();
                title = activity.appContext.getString(R.string.bustracker);
                activity.drawer.updateBadge(9, new com.mikepenz.materialdrawer.holder.StringHolder(""));

                // The student is saved here although no counter is reset in this branch.
                PreferenceUtils.save(AppConfig.student);

            } else if (drawerItem.getIdentifier() == 20 && activity.selectedDrawerId != 20) {
                activity.selectedDrawerId = 20;
                fragment = new AboutUsFragment();
                title = activity.appContext.getString(R.string.about_us);
            } else if ((drawerItem.getIdentifier() == 21 && activity.selectedDrawerId != 21)) {
                activity.selectedDrawerId = 21;
                fragment = new ContactUsFragment();
                title = activity.appContext.getString(R.string.contact_us);

            } else if ((drawerItem.getIdentifier() == 22 && activity.selectedDrawerId != 22)) {
                activity.selectedDrawerId = 22;
                fragment = new GalleryMainFragment();
                title = activity.appContext.getString(R.string.gallery);
            }
            else if (drawerItem.getIdentifier() == 7) activity.activity.startActivity(new Intent(activity, NewsletterActivity.class));
            else if (drawerItem.getIdentifier() == 23 && activity.selectedDrawerId != 23) {
                activity.selectedDrawerId = 23;
                // Settings opens as a new activity and the main activity is finished, so going
                // back does not return to this screen.
                Intent intent = new Intent(activity, SettingsActivity.class);
                activity.activity.startActivity(intent);
                activity.activity.finish();
            }
            else if (drawerItem.getIdentifier() == 24 && activity.selectedDrawerId != 24) {
                activity.selectedDrawerId = 24;
                fragment = new FeedbackFragment();
                title = activity.appContext.getString(R.string.etFeedback);
            }
            else if ((drawerItem.getIdentifier() == 25)) {

                // Display a confirmation message to the user
                LogoutClickListener logoutDialogListener = new LogoutClickListener(this);
                activity.logoutDialog = new ConfirmDialog(activity, activity.activity.getResources().getString(R.string.logout),
                        activity.activity.getResources().getString(R.string.are_you_sure_you_want_to) + " " +
                        activity.activity.getResources().getString(R.string.logout).toLowerCase() + "?", logoutDialogListener);
                activity.logoutDialog.show();
                // Logout builds no fragment, so the highlight is moved back to the item of the
                // screen still shown.
                activity.drawer.setSelection(activity.selectedDrawerId);
            }
            // This loop runs after the fixed branches for every tap. Custom reports use
            // identifiers 1110 plus their list index, so they don't overlap the fixed ids; for
            // example, the third report (index 2) is item 1112. When the ids match, its report is
            // opened and the "new custom report" flag is cleared on both student copies.
            if  (AppConfig.customReports.size()>0) {
                for (int reportIndex = 0; reportIndex < AppConfig.customReports.size(); reportIndex++) {
                    if (drawerItem.getIdentifier() == 1110 + reportIndex && activity.selectedDrawerId != 1110 + reportIndex) {
                        activity.selectedDrawerId = 1110 + reportIndex;
                        fragment = ChannelBookMainFragment.newInstance(AppConfig.customReports.get(reportIndex));
                        title = AppConfig.customReports.get(reportIndex).getName();
                        activity.drawer.updateBadge(activity.selectedDrawerId, new com.mikepenz.materialdrawer.holder.StringHolder(""));

                        AppConfig.student.setNewCustomReport("");
                        PreferenceUtils.save(AppConfig.student);
                        for (int studentIndex = 0; studentIndex < AppConfig.students.size(); studentIndex++){
                            if(AppConfig.student.getId().equals(AppConfig.students.get(studentIndex).getId())) {
                                AppConfig.students.get(studentIndex).setNewCustomReport("");
                                break;
                            }
                        }
                        PreferenceUtils.save(AppConfig.students);
                    }
                }
            }

            // A null fragment means the tap was on the current item, on an activity-launching
            // item, on logout or on an unknown id, and the container is left as it is.
            if (fragment != null) {
                activity.frame_container.setVisibility(View.VISIBLE);
                androidx.fragment.app.FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                if (drawerItem.getIdentifier() == 1 && activity.selectedDrawerId == 1) {
                    // Only the notifications fragment is added with a tag, so it can later be
                    // found by that name through the fragment manager.
                    transaction.replace(R.id.frame_container, fragment, "NotificationFragment");
                } else {
                    transaction.replace(R.id.frame_container, fragment);
                }
                // Allowing state loss lets the replacement commit even after the activity state
                // has been saved, at the cost of that change possibly being lost on restore.
                transaction.commitAllowingStateLoss();

                if (drawerItem.getIdentifier() == 1) {
                    activity.showTagSelector();
                } else {
                    activity.hideTagSelector();
                }
                // With tags in use and no specific tag chosen (-1), the subtitle shows the
                // all-tags label.
                if (MainActivity.hasTags && MainActivity.selectedTagId == -1) {
                    activity.setTagSubtitle(MainActivity.allTagsLabel);
                }

                // Set the title of the component
                activity.setToolbarTitle(title);
            }
        }
        // Returning false leaves the click unconsumed, so the drawer still runs its own handling
        // for the tap.
        return false;
    }
}

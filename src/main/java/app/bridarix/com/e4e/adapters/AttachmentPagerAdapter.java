/*
 * Feeds a ViewPager one AttachmentFragment per notification attachment, giving each fragment its
 * own attachment plus the whole list and the activity. As a FragmentStatePagerAdapter, it builds
 * pages on demand through getItem, and the page count follows the list size.
 */
package app.bridarix.com.e4e.adapters;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.bridarix.com.e4e.fragments.AttachmentFragment;
import app.bridarix.com.e4e.models.notification.NotificationsAttachmentsList;

import java.util.List;

public class AttachmentPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    Activity activity;
    List<NotificationsAttachmentsList> attachments;

    @Override
    public int getItemPosition(Object obj) {
        return super.getItemPosition(obj);
    }

    public AttachmentPagerAdapter(FragmentManager fm, List<NotificationsAttachmentsList> attachments, Activity activity) {
        super(fm);
        this.attachments = attachments;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return this.attachments.size();
    }

    @Override
    public Fragment getItem(int i) {
        // A new fragment is built on every call. The pager keeps and restores page state itself.
        return new AttachmentFragment(this.attachments.get(i), this.activity, this.attachments);
    }
}

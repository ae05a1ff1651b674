/*
 * Handles a tap on one chip in MainActivity's tag bar. It stores the chosen id in the shared
 * static MainActivity.selectedTagId and highlights only this chip. It then switches the drawer to
 * item 1 and updates the notification list, subtitle and tag bar in that activity.
 */
package app.bridarix.com.nursery;

import android.view.View;
import android.widget.LinearLayout;

import com.bridarix.lesfanfansnursery.R;

/** OnClickListener of one tag chip: selects the tag and shows the notifications filtered by it ("All Tags" = -1). */

class TagClickListener implements View.OnClickListener {
    final MainActivity activity;
    final LinearLayout tagView;
    final String tagName;

    TagClickListener(MainActivity activity, LinearLayout tagView, String tagName) {
        this.activity = activity;
        this.tagView = tagView;
        this.tagName = tagName;
    }

    @Override
    public void onClick(View v) {
        // Each chip view carries its tag id as an Integer tag, and any other tag type throws
        // ClassCastException.
        MainActivity.selectedTagId = (Integer) v.getTag();

        // Every chip is reset before this one is marked, so exactly one chip looks selected.
        for (int i = 0; i < activity.tagsContainer.getChildCount(); i++) {
            View chip = activity.tagsContainer.getChildAt(i).findViewById(R.id.container);
            if (chip != null) {
                chip.setBackground(activity.getResources().getDrawable(R.drawable.tag_background_shape));
            }
        }
        tagView.setBackground(activity.getResources().getDrawable(R.drawable.tag_background_shape_selected));

        if (activity.drawer != null && activity.selectedDrawerId != 1) {
            // Passing false keeps the drawer from firing its own click handler, because the
            // fragment is shown a few lines below.
            activity.drawer.setSelection(1L, false);
        }
        activity.selectedDrawerId = 1;
        activity.showNotificationFragment(MainActivity.selectedTagId);
        activity.setTagSubtitle(tagName);
        activity.hideTagsBar();
    }
}

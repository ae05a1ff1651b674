package app.bridarix.com.nursery;

import android.view.View;

/** OnClickListener of the tag selector in the toolbar: opens or closes the bar of tag chips. */

class ExpandToggleListener implements View.OnClickListener {
    final MainActivity activity;

    ExpandToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // tagsVisible decides the direction, so successive taps alternate between showing and
        // hiding the bar.
        if (activity.tagsVisible) {
            activity.hideTagsBar();
        } else {
            activity.showTagsBar();
        }
    }
}

/*
 * Scrolls the host's notification list back to the first item with an animated scroll when the
 * button is tapped.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;

class ScrollToTopClickListener implements View.OnClickListener {

    final NotificationsFragment host;

    ScrollToTopClickListener(NotificationsFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        // scroll to top
        this.host.recyclerView.smoothScrollToPosition(0);
    }
}

package app.bridarix.com.e4e.fragments;

import android.view.View;

class ScrollClickListener implements View.OnClickListener {

    final NotificationsFragment host;

    ScrollClickListener(NotificationsFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        // scroll to top
        this.host.recyclerView.smoothScrollToPosition(0);
    }
}

/*
 * Turns on the chat's refresh spinner when run from the view's post queue; requireNonNull throws
 * if swipeRefresh has been cleared by then.
 */
package app.bridarix.com.e4e.fragments;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.Objects;

class ShowRefreshRunnable implements Runnable {

    final ChatMainFragment fragment;

    ShowRefreshRunnable(ChatMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Objects.requireNonNull(fragment.swipeRefresh)
                .setRefreshing(true);
    }
}

/*
 * Handles pull-to-refresh in chat. It bumps the shared AppConfig.chatPagesLoaded counter and asks
 * ChatMainFragment for messages with argument 4. Once more than one page has been counted, it
 * moves the list selection to just below the header.
 */
package app.bridarix.com.e4e.fragments;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.bridarix.com.e4e.locations.AppConfig;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final ChatMainFragment fragment;

    RefreshListener(ChatMainFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onRefresh() {
        AppConfig.chatPagesLoaded += 1;
        fragment.fetchMessages(4);
        if (AppConfig.chatPagesLoaded > 1) {
            fragment.messageList.setSelectionAfterHeaderView();
        }
    }
}

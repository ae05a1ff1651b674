/*
 * Reloads the fragment's comments on each swipe refresh. The direction argument is ignored, so a
 * swipe at either edge triggers the same reload.
 */
package app.bridarix.com.e4e.fragments;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

class CommentsRefreshListener implements SwipyRefreshLayout.OnRefreshListener {

    final ChannelBookPagerFragment fragment;

    CommentsRefreshListener(ChannelBookPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {
        fragment.loadComments();
    }
}

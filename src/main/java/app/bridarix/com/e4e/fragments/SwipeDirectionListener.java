package app.bridarix.com.e4e.fragments;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

class SwipeDirectionListener implements SwipyRefreshLayout.OnRefreshListener {

    final ChannelBookPagerFragment fragment;

    SwipeDirectionListener(ChannelBookPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {
        fragment.loadComments();
    }
}

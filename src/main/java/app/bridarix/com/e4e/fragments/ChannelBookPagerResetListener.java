/*
 * Handles a dialog click by giving the owner fragment's channel-book pager its current adapter
 * again, which makes a ViewPager discard and re-create its pages, then moving it to TODAY_PAGE.
 */
package app.bridarix.com.e4e.fragments;

import android.content.DialogInterface;

class ChannelBookPagerResetListener implements DialogInterface.OnClickListener {
    final DailyReportReceiver owner;

    ChannelBookPagerResetListener( DailyReportReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // force pager to reset, by setting adapter again
        ChannelBookMainFragment channelBookFragment = owner.fragment;
        channelBookFragment.mViewPager.setAdapter(channelBookFragment.pagerAdapter);
        channelBookFragment.mViewPager.setCurrentItem(ChannelBookMainFragment.TODAY_PAGE);
    }
}

/*
 * Selects the last row of the comments list, so with 5 comments it selects position 4.
 */
package app.bridarix.com.e4e.fragments;

class ScrollToLatestRunnable implements Runnable {
    final ChannelBookPagerFragment fragment;

    ScrollToLatestRunnable(ChannelBookPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.commentsList.setSelection(fragment.commentAdapter.getCount() - 1);
    }
}

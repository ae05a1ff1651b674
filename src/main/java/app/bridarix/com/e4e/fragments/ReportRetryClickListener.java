/*
 * Retry handler for a report. Unless a load is already running, it hides the no-results text and
 * retry button, shows the progress views, and asks the fragment to load the report again.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;

class ReportRetryClickListener implements View.OnClickListener {

    final ChannelBookPagerFragment fragment;

    ReportRetryClickListener(ChannelBookPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.isLoading) {
            fragment.noResultsTextView.setVisibility(View.GONE);
            fragment.retryButton.setVisibility(View.GONE);
            fragment.loadingProgressBar.setVisibility(View.VISIBLE);
            fragment.loadingTextView.setVisibility(View.VISIBLE);
            fragment.loadReport();
        }
    }
}

package app.bridarix.com.e4e.fragments;

import android.view.View;

/**
 * Send button handler; the fragment builds and launches the email intent.
 */
class FeedbackSendClickListener implements View.OnClickListener {
    final FeedbackFragment fragment;

    FeedbackSendClickListener(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.sendFeedbackEmail();
    }
}

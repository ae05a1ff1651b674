/*
 * Send button handler that calls FeedbackFragment.sendFeedbackEmail; taps only arrive while
 * updateSendButton keeps the button enabled.
 */
package app.bridarix.com.e4e.fragments;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Text watcher on the feedback input that re-evaluates the send button on every edit:
 * onTextChanged passes the full new text to updateSendButton, while the before and after hooks do
 * nothing.
 */
class FeedbackTextWatcher implements TextWatcher {
    final FeedbackFragment feedbackFragment;

    FeedbackTextWatcher(FeedbackFragment feedbackFragment) {
        this.feedbackFragment = feedbackFragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        feedbackFragment.updateSendButton(s.toString());
    }
}

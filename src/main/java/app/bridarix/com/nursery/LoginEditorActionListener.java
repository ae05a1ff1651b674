/*
 * Starts a login attempt when the keyboard's Done action is pressed. Returning false for every
 * action leaves the event unconsumed, so the editor's default handling still runs.
 */
package app.bridarix.com.nursery;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class LoginEditorActionListener implements TextView.OnEditorActionListener {
    final LoginActivity activity;

    LoginEditorActionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        if (id == EditorInfo.IME_ACTION_DONE) {
            activity.attemptLogin();
        }
        return false;
    }
}

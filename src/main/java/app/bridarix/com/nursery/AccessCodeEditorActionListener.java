/*
 * Routes the keyboard's Done action on the access-code field to the activity's login attempt and
 * ignores every other editor action.
 */
package app.bridarix.com.nursery;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class AccessCodeEditorActionListener implements TextView.OnEditorActionListener {



    final AccessCodeActivity activity;

    AccessCodeEditorActionListener(AccessCodeActivity accessCodeActivity) {
        this.activity = accessCodeActivity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        if (id == EditorInfo.IME_ACTION_DONE) {
            activity.attemptLogin();
        }
        // Returning false leaves the action unhandled, so the system's default Done handling still
        // runs after the login attempt.
        return false;
    }
}

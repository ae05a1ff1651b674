/*
 * Sends the keyboard's Done action on the registration form to the activity's register attempt and
 * ignores every other action.
 */
package app.bridarix.com.nursery;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class RegisterEditorActionListener implements TextView.OnEditorActionListener {



    final RegisterActivity activity;

    RegisterEditorActionListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        if (id == EditorInfo.IME_ACTION_DONE) {
            activity.attemptRegister();
        }
        // Returning false marks the action as unhandled, so the system still applies its default
        // Done behaviour.
        return false;
    }
}

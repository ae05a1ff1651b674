package app.bridarix.com.e4e.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.TextView;

import com.bridarix.lesfanfansnursery.R;

/**
 * A notice with a title, a message and an OK button that closes it.
 */
public class MessageDialog extends Dialog {

    public MessageDialog(Activity activity, String title, String message) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_message);
        ((TextView) findViewById(R.id.title)).setText(title);
        ((TextView) findViewById(R.id.message)).setText(message);
        // OK only dismisses and tells no one; back and outside touches keep the Dialog defaults.
        findViewById(R.id.btn_ok).setOnClickListener(view -> dismiss());
    }
}

package app.bridarix.com.e4e.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.TextView;

import com.bridarix.lesfanfansnursery.R;

/**
 * Asks the user to confirm an action: Cancel closes the dialog, OK closes it and tells the listener
 * (with {@link DialogInterface#BUTTON_POSITIVE}).
 */
public class ConfirmDialog extends Dialog {

    public ConfirmDialog(Activity activity, String title, String message, DialogInterface.OnClickListener listener) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        ((TextView) findViewById(R.id.title)).setText(title);
        ((TextView) findViewById(R.id.message)).setText(message);
        // Cancel goes through cancel(), so the listener is never told.
        findViewById(R.id.btn_cancel).setOnClickListener(view -> cancel());
        findViewById(R.id.btn_ok).setOnClickListener(view -> {
            // Dismissed first, so the dialog is already closed when the listener runs; the
            // listener must not be null.
            dismiss();
            listener.onClick(this, DialogInterface.BUTTON_POSITIVE);
        });
    }
}

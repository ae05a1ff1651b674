/*
 * Builds a dialog with no title from the loading layout, optionally replacing its message text; a
 * touch outside the dialog does not close it.
 */
package app.bridarix.com.e4e.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.bridarix.lesfanfansnursery.R;

/**
 * A progress dialog shown while a request runs (a spinner and a message).
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Activity activity) {
        this(activity, null);
    }

    public LoadingDialog(Context context, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        // With null the layout's own message text stays; the one-argument constructor always
        // passes null.
        if (message != null) {
            ((TextView) findViewById(R.id.message)).setText(message);
        }
        setCanceledOnTouchOutside(false);
    }
}

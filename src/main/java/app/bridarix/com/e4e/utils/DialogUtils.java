/*
 * Builds AndroidX AlertDialogs from a title, a message and click listeners, and returns them
 * without showing them, so the caller decides when to call show(). Each of the four create methods
 * configures one builder with its own set of buttons. The build methods pass their arguments
 * unchanged to a create method. Button labels come either from caller strings or literals, or from
 * the app's string resources.
 */
package app.bridarix.com.e4e.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bridarix.lesfanfansnursery.R;

public final class DialogUtils {

    /**
     * Has only a positive button, labelled with the literal text OK. The listener may be null; the
     * button still dismisses the dialog, as AlertDialog buttons do.
     */
    public static Dialog createOkDialog(Context context, String title,
                                        String text, DialogInterface.OnClickListener listener) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(text);
        builder.setPositiveButton("OK", listener);
        return builder.create();
    }

    public static Dialog createCancelQuitDialog(Context context, String title,
                                                String text, DialogInterface.OnClickListener cancelListener,
                                                DialogInterface.OnClickListener quitListener) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(text);
        // Cancel takes the neutral slot and quit takes the negative slot, and there is no positive
        // button. The two actions are told apart only by which listener fires.
        builder.setNeutralButton(R.string.cancel, cancelListener);
        builder.setNegativeButton(R.string.quit, quitListener);
        return builder.create();
    }

    public static Dialog createDeleteDialog(Context context, String title,
                                            String text, DialogInterface.OnClickListener cancelListener,
                                            DialogInterface.OnClickListener deleteListener) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(text);
        // Same layout as createCancelQuitDialog, except that the negative button carries the
        // delete label. So deleteListener is the listener that runs the destructive action.
        builder.setNeutralButton(R.string.cancel, cancelListener);
        builder.setNegativeButton(R.string.action_delete, deleteListener);
        return builder.create();
    }

    /**
     * Both labels arrive as plain strings rather than resource ids, so callers supply
     * already-localised text. The listener drives the positive button and cancelListener drives
     * the negative one.
     */
    public static Dialog createCustomDialog(Context context, String title,
                                            String text, DialogInterface.OnClickListener listener,
                                            DialogInterface.OnClickListener cancelListener,
                                            String positiveText, String negativeText) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(text);
        builder.setPositiveButton(positiveText, listener);
        builder.setNegativeButton(negativeText, cancelListener);
        return builder.create();
    }

    public static Dialog buildConfirmDialog(Context context, String title, String text,
                                            DialogInterface.OnClickListener cancelListener,
                                            DialogInterface.OnClickListener quitListener) {
        // Alias: cancelListener gets the neutral button and quitListener gets the negative one.
        return createCancelQuitDialog(context, title, text, cancelListener, quitListener);
    }

    public static Dialog buildInfoDialog(Context context, String title, String text,
                                         DialogInterface.OnClickListener listener) {
        // Alias that keeps the single OK button.
        return createOkDialog(context, title, text, listener);
    }

    public static Dialog buildQuestionDialog(Context context, String title, String text,
                                             DialogInterface.OnClickListener listener,
                                             DialogInterface.OnClickListener cancelListener,
                                             String positiveText, String negativeText) {
        // Alias that passes the arguments through in the same order, so positiveText pairs with
        // listener and negativeText with cancelListener.
        return createCustomDialog(context, title, text, listener, cancelListener, positiveText, negativeText);
    }
}

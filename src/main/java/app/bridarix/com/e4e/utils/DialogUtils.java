package app.bridarix.com.e4e.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bridarix.lesfanfansnursery.R;

public final class DialogUtils {

    public static Dialog createOkDialog(Context context, String title,
                                        String text, DialogInterface.OnClickListener listener) {
        androidx.appcompat.app.m.a_2 builder = new androidx.appcompat.app.m.a_2(context);
        builder.b(title);
        builder.a(text);
        builder.c("OK", listener);
        return builder.a();
    }

    public static Dialog createCancelQuitDialog(Context context, String title,
                                                String text, DialogInterface.OnClickListener cancelListener,
                                                DialogInterface.OnClickListener quitListener) {
        androidx.appcompat.app.m.a_2 builder = new androidx.appcompat.app.m.a_2(context);
        builder.b(title);
        builder.a(text);
        builder.b(R.string.cancel, cancelListener);
        builder.a(R.string.quit, quitListener);
        return builder.a();
    }

    public static Dialog createDeleteDialog(Context context, String title,
                                            String text, DialogInterface.OnClickListener cancelListener,
                                            DialogInterface.OnClickListener deleteListener) {
        androidx.appcompat.app.m.a_2 builder = new androidx.appcompat.app.m.a_2(context);
        builder.b(title);
        builder.a(text);
        builder.b(R.string.cancel, cancelListener);
        builder.a(R.string.action_delete, deleteListener);
        return builder.a();
    }

    public static Dialog createCustomDialog(Context context, String title,
                                            String text, DialogInterface.OnClickListener listener,
                                            DialogInterface.OnClickListener cancelListener,
                                            String positiveText, String negativeText) {
        androidx.appcompat.app.m.a_2 builder = new androidx.appcompat.app.m.a_2(context);
        builder.b(title);
        builder.a(text);
        builder.c(positiveText, listener);
        builder.a(negativeText, cancelListener);
        return builder.a();
    }
}

/*
 * Opens an information dialog on each click, building a fresh dialog with no title bar from the
 * info layout, filling it with the title and body given at construction, and wiring its OK button
 * to close it.
 */
package app.bridarix.com.e4e.fragments;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.bridarix.lesfanfansnursery.R;

class InfoDialogClickListener implements View.OnClickListener {
    final ChannelBookPagerFragment fragment;
    final String title;
    final String body;

    InfoDialogClickListener(ChannelBookPagerFragment fragment, String title, String body) {
        this.fragment = fragment;
        this.title = title;
        this.body = body;
    }

    @Override
    public void onClick(View view) {
        final Dialog dialog = new Dialog(fragment.activity);
        // Must come before setContentView, since Android rejects window feature requests once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_info_with_ok);
        // Lets the back key close the dialog as well as OK.
        dialog.setCancelable(true);

        TextView tv = (TextView) dialog.findViewById(R.id.title);
        tv.setText(title);
        tv = (TextView) dialog.findViewById(R.id.body);
        tv.setText(body);

        Button okButton = (Button) dialog.findViewById(R.id.ok);
        okButton.setOnClickListener(new DialogDismissListener(InfoDialogClickListener.this, dialog));
        dialog.show();
    }
}

/*
 * Reacts to a broadcast by showing an OK dialog on the fragment's activity that offers to display
 * today's report. The dialog's button action is handled by a ChannelBookPagerResetListener built
 * around this receiver.
 */
package app.bridarix.com.e4e.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.bridarix.com.e4e.utils.DialogUtils;

/**
 * Asks the user whether today's daily report should be displayed.
 */
class DailyReportReceiver extends BroadcastReceiver {

    final ChannelBookMainFragment fragment;

    DailyReportReceiver(ChannelBookMainFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        DialogUtils.createOkDialog(this.fragment.getActivity(), "Daily report", "Today's report is ready, do you want  to display it?",
                new ChannelBookPagerResetListener(this)).show();
    }

}

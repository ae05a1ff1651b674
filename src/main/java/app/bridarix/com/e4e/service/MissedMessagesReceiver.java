/*
 * Broadcast receiver that, whenever it fires, rewrites the chat head's badge with the student's
 * missed-message count taken from AppConfig.
 */
package app.bridarix.com.e4e.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.bridarix.com.e4e.locations.AppConfig;

class MissedMessagesReceiver extends BroadcastReceiver {
    final ChatHeadService chatHeadService;

    MissedMessagesReceiver(ChatHeadService chatHeadService) {
        this.chatHeadService = chatHeadService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // When the count view does not exist yet, the broadcast is ignored and the count is not
        // stored anywhere.
        if (chatHeadService.countView != null) {
            chatHeadService.countView.setText(Integer.toString(AppConfig.student.getNumberOfMissedMessages()));
        }
    }
}

/*
 * Handles a click on the chat head by opening MainActivity with the extra OPEN set to chat, then
 * stops the service that owns this listener.
 */
package app.bridarix.com.e4e.service;

import android.content.Intent;
import android.view.View;

import app.bridarix.com.nursery.MainActivity;

class ChatHeadClickListener implements View.OnClickListener {
    final ChatHeadService chatHeadService;

    ChatHeadClickListener(ChatHeadService chatHeadService) {
        this.chatHeadService = chatHeadService;
    }

    @Override
    public void onClick(View v) {
        Intent dialogIntent = new Intent(chatHeadService.context, MainActivity.class);
        // A new-task flag is required because the activity is started from the service's context,
        // not from an activity.
        dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        dialogIntent.putExtra("OPEN", "chat");
        chatHeadService.startActivity(dialogIntent);
        chatHeadService.stopSelf();
    }
}

/*
 * Appends one message to the chat fragment's list and refreshes its adapter; addMessageOnUi hands
 * it to runOnUiThread so the list change and redraw happen on the UI thread.
 */
package app.bridarix.com.e4e.fragments;

import app.bridarix.com.e4e.models.Message;

class AddMessageRunnable implements Runnable {

    final ChatMainFragment chatFragment;
    final Message message;

    AddMessageRunnable(ChatMainFragment chatFragment, Message message) {
        this.chatFragment = chatFragment;
        this.message = message;
    }

    @Override
    public void run() {
        chatFragment.messages.add(message);
        chatFragment.adapter.notifyDataSetChanged();
    }
}

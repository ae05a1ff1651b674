/*
 * Sends a chat message when the send button is clicked. With a network, it starts SendMessageTask
 * with the typed text and adds a matching Message to messages and pendingMessages so it shows at
 * once. Without a network, it shows a snackbar and keeps the text.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;

import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.models.Message;
import app.bridarix.com.e4e.utils.NetworkUtils;
import app.bridarix.com.e4e.utils.SnackbarUtil;

import com.bridarix.lesfanfansnursery.R;

class SendMessageClickListener implements View.OnClickListener {

    final ChatMainFragment fragment;

    SendMessageClickListener(ChatMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
            // The text is read here, and again for the local message, before the field is cleared.
            // Clearing first would send and show an empty message.
            fragment.sendTask = fragment.new SendMessageTask(
                    fragment.getActivity(), fragment.inputField.getText().toString());
            fragment.sendTask.execute();
            Message message = new Message("Jordan", fragment.inputField.getText().toString(), true);
            message.setSenderID(AppConfig.student.getId());
            message.setDateTimeSent(Long.toString(System.currentTimeMillis()));
            fragment.messages.add(message);
            fragment.pendingMessages.add(message);
            fragment.adapter.notifyDataSetChanged();
            fragment.inputField.setText("");
            // The new message is last in messages, so this scrolls to it.
            fragment.messageList.setSelection(fragment.messages.size() - 1);
        } else {
            SnackbarUtil.showSnackbarWithAction(
                    fragment.activity.getResources().getString(R.string.chat_error_mssg),
                    fragment.activity, null, null);
        }
    }
}

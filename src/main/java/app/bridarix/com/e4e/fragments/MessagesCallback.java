/*
 * Handles the chat messages reply. On success it parses the JSON array, keeps at most the last
 * chatPagesLoaded * 10 entries, saves each one and appends it to the screen. On failure it stops
 * the spinner and shows a message. The request mode decides whether the list is cleared first and
 * whether the spinner is stopped at the end.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;

import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.models.Message;

import com.bridarix.lesfanfansnursery.R;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.bridarix.com.e4e.utils.SnackbarUtil;

class MessagesCallback implements Callback<com.google.gson.JsonArray> {

    final ChatMainFragment fragment;
    final int requestMode;

    MessagesCallback(ChatMainFragment fragment, int requestMode) {
        this.fragment = fragment;
        this.requestMode = requestMode;
    }

    @Override
    public void onFailure(Call<com.google.gson.JsonArray> call, Throwable t) {
        String message = "";
        if (t != null)
            message = t.getMessage();
        Timber.e("ERROR: getMessagesService, error mssg: " + message);
        if (t != null) {
            Timber.d(t);
            // When the view is already gone, the spinner and the snackbar are both skipped.
            if (fragment.swipeRefresh != null) {
                fragment.swipeRefresh.setRefreshing(false);
                SnackbarUtil.showSnackbarWithOk("No Internet Connection", fragment.activity);
            }
        }
    }

    @Override
    public void onResponse(Call<com.google.gson.JsonArray> call, Response<com.google.gson.JsonArray> response) {
        if (fragment.swipeRefresh == null) return; // the chat was left while an earlier read was in flight
        if (response.isSuccessful()) {
            Timber.i("getMessagesService success!");
            fragment.swipeRefresh.setRefreshing(false);
            String jsonData = response.body()
                    .toString();
            List<Message> messages = new ArrayList<>();

            List<Message> newMessages = fragment.parseMessages(jsonData);
            // An empty result keeps the current list; the no-messages snackbar appears only when
            // nothing is shown.
            if (newMessages.size() > 0) {

                // Mode 4 clears the displayed list before the new batch is appended.
                if (requestMode == 4) {
                    fragment.messages.clear();
                    fragment.hasStoredMessages();
                }

                List<Message> mSubList = newMessages;
                // Example: with chatPagesLoaded 2 the limit is 20, so a 35-message reply keeps
                // indices 15 to 34, the last 20.
                if (newMessages.size() > (AppConfig.chatPagesLoaded * 10))
                    mSubList = newMessages.subList(newMessages.size() - (AppConfig.chatPagesLoaded * 10), newMessages.size());


                fragment.errorText.setVisibility(View.GONE);
                fragment.retryButton.setVisibility(View.GONE);
                // Each kept message is written to SQLite and then appended through addMessageOnUi.
                for (Message msg : mSubList) {
                    fragment.saveMessage(msg);
                    fragment.addMessageOnUi(msg);
                }
                // After a mode 4 load with more than one page, a jump to the first row is posted
                // to the list.
                if ((AppConfig.chatPagesLoaded > 1) && (requestMode == 4)) {
                    fragment.messageList.post(new ScrollToTopRunnable(this));
                }
                // Swipe-to-refresh stays enabled only when the reply was trimmed: in the
                // 35-message example it is enabled, and for a 12-message reply it is disabled.
                fragment.swipeRefresh.setEnabled(!(mSubList.size() == newMessages.size()));
                if (requestMode == 4)
                    fragment.swipeRefresh.setRefreshing(false);
            } else if (fragment.messages.size() < 1) {
                fragment.swipeRefresh.setRefreshing(false);
                fragment.showNoMessages();
            }
        } else {
            fragment.swipeRefresh.setRefreshing(false);
            // A 404 shows the inactive or deleted account message; every unsuccessful reply is
            // logged with its errorBody.
            if (response.code() == 404) {
                SnackbarUtil.showSnackbarWithOk(fragment.activity.getResources()
                        .getString(R.string.inactive_deleted_account_error_mssg), fragment.activity);
            }
            String errorMessage = "";
            if (response.errorBody() != null) {
                errorMessage = response.errorBody()
                        .toString();
            }
            Timber.e("ERROR: getMessagesService, error mssg: " + errorMessage);
        }
    }
}

/*
 * Shows the student's chat screen, which keeps messages in a local SQLite store and refreshes them
 * from the server. On resume the cached rows are loaded into the list and fetchMessages starts a
 * server request. MessagesCallback handles the reply: it parses the JSON, saves each message and
 * appends it through AddMessageRunnable. A local broadcast receiver is attached only while the
 * screen is resumed, and AppConfig.chatScreenVisible is true over the same span. onDestroyView
 * sets every view and list reference to null and cancels pending work, so callbacks that arrive
 * later have to check those fields first.
 */
package app.bridarix.com.e4e.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.locations.AppConfig;
import app.bridarix.com.e4e.adapters.MessageAdapter;
import app.bridarix.com.e4e.tasks.BaseTask;
import app.bridarix.com.e4e.database.ChatDatabase;
import app.bridarix.com.e4e.models.Message;
import app.bridarix.com.e4e.service.ChatHeadService;
import app.bridarix.com.e4e.utils.NetworkUtils;
import app.bridarix.com.e4e.utils.PreferenceUtils;
import app.bridarix.com.e4e.utils.SnackbarUtil;
import app.bridarix.com.e4e.utils.TextUtil;

import butterknife.ButterKnife;

import com.bridarix.lesfanfansnursery.R;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class ChatMainFragment extends Fragment {

    /**
     * The request currently in flight, kept so onDestroyView and onDetach can cancel it; it is
     * reset to null after cancelling.
     */
    Call<com.google.gson.JsonArray> messagesCall;
    MessageAdapter adapter;
    /**
     * Backing list of the adapter; loadLocalMessages replaces both the list and the adapter, and
     * AddMessageRunnable reads this field each time it runs, so it always appends to the current
     * list.
     */
    List<Message> messages = new ArrayList<>();
    /**
     * Queue for SendMessageTask: after a reply that carries a session token, the first entry is
     * saved to the database and removed, so entries are handled oldest first.
     */
    List<Message> pendingMessages = new ArrayList<>();
    ListView messageList;
    Activity activity;
    SwipeRefreshLayout swipeRefresh;
    EditText inputField;
    /**
     * Cancelled and cleared in both onDestroyView and onDetach.
     */
    SendMessageTask sendTask;
    /**
     * Token from the last chat POST; passed back to extractSessionToken as the previous value, and
     * tested for null in onPostExecute to decide whether the send failed.
     */
    private String sessionToken;
    private View rootView;
    private ImageButton sendButton;
    private BroadcastReceiver messageReceiver;
    Button retryButton;
    TextView errorText;
    private TextView noResultsText;
    private ChatDatabase chatDatabase;
    private int pageNumber = 1;
    private boolean loading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        super.onCreateView(inflater, container, savedInstanceState);

        activity = getActivity();
        // Created here but registered only in onResume and unregistered in onPause.
        messageReceiver = new RefreshReceiver(this);
        // New lists on every view creation, because onDestroyView sets both fields to null.
        messages = new ArrayList<>();
        pendingMessages = new ArrayList<>();

        getActivity().getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The ChatHeadService is stopped whenever this screen builds its view.
        getActivity().stopService(new Intent(getActivity(), ChatHeadService.class));

        // Failures during inflation or lookup are only logged; the lines right after the block use
        // these fields, so the layout must contain every id looked up here.
        try {

            rootView = inflater.inflate(R.layout.fragment_chat_main, container, false);
            ButterKnife.bind(this, rootView);

            swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe);
            swipeRefresh.setEnabled(true);
            swipeRefresh.setColorSchemeResources(R.color.primaryColor);
            swipeRefresh.setOnRefreshListener(new RefreshListener(this));

            sendButton = (ImageButton) rootView.findViewById(R.id.imgBtnSendMsg);
            inputField = (EditText) rootView.findViewById(R.id.inputMsg);
            messageList = (ListView) rootView.findViewById(R.id.list_view_messages);
            retryButton = (Button) rootView.findViewById(R.id.btnRetryloading);
            errorText = (TextView) rootView.findViewById(R.id.tvErrorLoading);
            noResultsText = (TextView) rootView.findViewById(R.id.tvNoResults);

            // Built over the current messages list; loadLocalMessages later swaps in a new list
            // and adapter.
            adapter = new MessageAdapter(messages, activity);

        } catch (Exception e) {
            e.printStackTrace();
        }

        messageList.setAdapter(adapter);
        // Sets the starting state of the send button from the current input before the watcher
        // handles later edits, so an empty field starts disabled.
        updateSendButton(inputField.getText()
                .toString());
        inputField.addTextChangedListener(new MessageInputTextWatcher(this));
        sendButton.setOnClickListener(new SendMessageClickListener(this));

        try {
            // Copy the bundled database from the assets if it does not exist yet
            String destPath = getActivity().getDatabasePath("e4e_education").getPath();
            // The asset copy runs only when no database file exists yet at that path; errors while
            // opening the asset or writing the file are only logged, and ChatDatabase is still
            // created below.
            if (!getActivity().getDatabasePath("e4e_education").exists()) {
                PreferenceUtils.copyStream(getActivity().getBaseContext()
                                .getAssets()
                                .open("e4e_education"),
                        new FileOutputStream(destPath));
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Not held open: loadLocalMessages, hasStoredMessages and saveMessage each open and close
        // it around their own work.
        chatDatabase = new ChatDatabase(getActivity());

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Reset here as well as in onPause, so the flag stays false once the fragment is gone.
        AppConfig.chatScreenVisible = false;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Releases every view, list and helper reference; MessagesCallback.onResponse returns
        // early once swipeRefresh is null, which covers replies that arrive after this point.
        if (sendButton != null)
            sendButton = null;

        if (inputField != null)
            inputField = null;

        if (swipeRefresh != null) {
            // Stops any visible spinner before the layout reference is dropped.
            swipeRefresh.setRefreshing(false);
            swipeRefresh.setEnabled(false);
            swipeRefresh = null;
        }

        if (messages != null)
            messages = null;

        if (pendingMessages != null)
            pendingMessages = null;

        if (adapter != null)
            adapter = null;

        if (messageList != null)
            messageList = null;

        if (sessionToken != null)
            sessionToken = null;

        if (rootView != null)
            rootView = null;

        if (messageReceiver != null)
            messageReceiver = null;

        if (retryButton != null)
            retryButton = null;

        if (errorText != null)
            errorText = null;

        if (noResultsText != null)
            noResultsText = null;

        if (chatDatabase != null)
            chatDatabase = null;

        // cancel(true) also interrupts a send that is still running.
        if (sendTask != null) {
            sendTask.cancel(true);
            sendTask = null;
        }

        if (messagesCall != null) {
            messagesCall.cancel();
            messagesCall = null;
        }

        cancelCall();

        if (activity != null) activity = null;

        SnackbarUtil.dismissSnackbar();

        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // Same cancellation as in onDestroyView, applied again for a fragment that is detached
        // while work is still pending.
        if (sendTask != null) {
            sendTask.cancel(true);
            sendTask = null;
        }
        if (messagesCall != null) {
            messagesCall.cancel();
            messagesCall = null;
        }
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        AppConfig.chatScreenVisible = false;
        // Pairs with the registration in onResume, so the receiver hears broadcasts only while the
        // screen is resumed.
        LocalBroadcastManager.getInstance(getActivity())
                .unregisterReceiver(messageReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppConfig.chatScreenVisible = true;
        // Registers for the com.bridarix.app.NEW_MESSAGE local broadcast each time the screen
        // resumes.
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(messageReceiver, new IntentFilter("com.bridarix.app.NEW_MESSAGE"));
        // Online with cached rows: show the cache at once and request mode 2. Online with no
        // cache: request mode 4, which shows the spinner and rebuilds the list. Offline: load the
        // cache only, which shows the error text and the retry button when it is empty.
        if (NetworkUtils.isConnected(getActivity())) {
            boolean hasLocalMessages = loadLocalMessages();
            if (hasLocalMessages) {
                hideEmptyViews();
                fetchMessages(2);
            } else {
                fetchMessages(4);
            }
        } else {
            loadLocalMessages();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void cancelCall() {
        if (messagesCall != null) {
            messagesCall.cancel();
            messagesCall = null;
        }
    }

    /**
     * Requests mode 2 only when a network is present; offline it leaves the list as it is.
     */
    final void reload() {
        if (NetworkUtils.isConnected(getActivity())) {
            fetchMessages(2);
        }
    }

    final void showNoMessages() {
        // Checked because a network callback can run after the fragment has left its activity.
        if (getActivity() != null)
            SnackbarUtil.showSnackbarWithOk(
                    "No Available Messages!", getActivity()
            );
    }

    /**
     * Load local stored messages
     *
     * @return boolean
     */
    private boolean loadLocalMessages() {
        // Starts true and turns false only when the table has no rows.
        boolean hasMessages = true;
        chatDatabase.open();

        Cursor cursor = chatDatabase.getAllMessages();

        if (cursor.getCount() > 0) {
            // A new list rather than clear(), so the old adapter keeps its data; the adapter set
            // below is the one shown.
            messages = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {

                    // Cursor columns 1 to 6 are passed to the Message constructor in that order;
                    // column 0 is not read.
                    Message message = new Message(cursor.getInt(1),
                            cursor.getString(2),
                            cursor.getString(3),
                            cursor.getString(4),
                            cursor.getString(5),
                            cursor.getInt(6));

                    // Column 6 holds the sender id; when it equals the logged-in student's id the
                    // message is marked as the student's own.
                    if (cursor.getInt(6) == AppConfig.student.getId()) {
                        message.setSelf(true);
                    } else
                        message.setSelf(false);
                    messages.add(message);

                } while (cursor.moveToNext());
            }

            // Replaces the adapter made in onCreateView, so the adapter and messages fields now
            // point to the cached set.
            adapter = new MessageAdapter(messages, getActivity());
            messageList.setAdapter(adapter);
        } else {
            // Empty table: the error text and retry button are shown and the existing adapter is
            // kept.
            hasMessages = false;
            errorText.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.VISIBLE);
        }

        chatDatabase.close();

        return hasMessages;
    }

    private void hideEmptyViews() {
        noResultsText.setVisibility(View.GONE);
        errorText.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);
    }

    /**
     * Opens the database only for this check and closes it again; chatDatabase exists only after
     * onCreateView has run.
     */
    boolean hasStoredMessages() {
        chatDatabase.open();
        boolean hasMessages = chatDatabase.hasMessages();
        chatDatabase.close();
        return hasMessages;
    }

    void addMessageOnUi(final Message message) {
        // Callers may be on any thread because runOnUiThread does the append, but getActivity must
        // still return an activity at the time of the call.
        getActivity().runOnUiThread(new AddMessageRunnable(this, message));
    }

    /* Parses the JSON array of messages returned by the server */
    List<Message> parseMessages(String responseJSON) {
        List<Message> mMessages = null;
        try {
            // The list is created before parsing starts, so malformed JSON returns the messages
            // read before the error (an empty list if the array itself is invalid) rather than
            // null.
            mMessages = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(responseJSON);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                int msgID, senderId;
                String msgText, dateTimeSent, dateTimeRecieved, dateTimeRead;

                // Every key is required: a missing one makes getInt or getString throw
                // JSONException, which ends the loop at that element.
                msgID = obj.getInt("id");
                senderId = obj
                        .getInt("senderId");
                msgText = obj.getString("message");
                dateTimeSent = obj
                        .getString("dateTimeSent");
                dateTimeRecieved = obj
                        .getString("dateTimeRecieved");
                dateTimeRead = obj
                        .getString("dateTimeRead");
                Message message = new Message();
                message.setId(msgID);
                message.setMessage(msgText);
                message.setSenderID(senderId);
                message.setDateTimeSent(dateTimeSent);
                message.setDateTimeRecieved(dateTimeRecieved);
                message.setDateTimeRead(dateTimeRead);

                // Same rule as loadLocalMessages: a sender id equal to the student's id marks the
                // message as the student's own.
                if (AppConfig.student.getId() == senderId)
                    message.setSelf(true);
                else
                    message.setSelf(false);

                mMessages.add(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mMessages;
    }

    /* Save messages to local Sqlite data base */
    void saveMessage(Message msg) {
        // Opens and closes the database for each message; MessagesCallback calls this once for
        // every message it keeps.
        chatDatabase.open();
        chatDatabase.insertMessage(msg.getId(),
                msg.getDateTimeSent(),
                msg.getDateTimeRecieved(),
                msg.getDateTimeRead(),
                msg.getMessage(),
                msg.getSenderID());
        chatDatabase.close();
    }

    /**
     * Function to change the enabled state of the send
     * button based on the contents of the input field.
     *
     * @param input the text of the input field
     */
    void updateSendButton(String input) {
        // The disabled state also switches the background drawable, so the button's look follows
        // its enabled flag.
        if (TextUtil.isBlank(input) || TextUtil.isEmpty(input)) {
            sendButton.setEnabled(false);
            sendButton.setBackground(getResources().getDrawable(R.drawable.fab_disabled_background));
        } else {
            sendButton.setEnabled(true);
            sendButton.setBackground(getResources().getDrawable(R.drawable.fab_background));
        }
    }

    /**
     * Requests the messages from the server.
     *
     * @param requestMode operation id sent to the server; 4 refreshes the whole list
     */
    void fetchMessages(int requestMode) {

        // Stored in messagesCall so the lifecycle methods can cancel it.
        messagesCall = App.getApiService()
                .getMessages(requestMode,
                        AppConfig.student.getId(),
                        AppConfig.student.getBranchId(),
                        AppConfig.accessToken);

        // Only mode 4 turns the spinner on; the call is posted to the view so it runs on the UI
        // thread after pending layout work.
        if (requestMode == 4) {
            swipeRefresh.setEnabled(true);
            swipeRefresh.post(new ShowRefreshRunnable(this));
        }

        // The empty and error views are hidden for every mode before the request starts;
        // MessagesCallback and showNoMessages report an empty result.
        hideEmptyViews();

        // The callback receives the mode so it knows whether to clear the list first.
        messagesCall.enqueue(new MessagesCallback(this, requestMode));
    }

    /**
     * Posts the typed text to the chat endpoint with operationId 2 in the background, then reports
     * the result on the UI thread.
     */
    class SendMessageTask extends BaseTask {
        String text;
        Context context;

        public SendMessageTask(Context context, String text) {
            super(context);
            this.context = context;
            this.text = text;
        }

        @Override
        protected Object doInBackground(Void... objects) {
            super.doInBackground(objects);
            HttpResponse chatResponse = NetworkUtils.postRequest(AppConfig.chatAuthUrl
                            + "?operationId=" + 2,
                    text);
            // Runs off the UI thread and writes the fragment's sessionToken field, which
            // onPostExecute later reads.
            sessionToken = NetworkUtils.extractSessionToken(chatResponse, sessionToken);
            return chatResponse;
        }

        @Override
        protected void onPostExecute(Object response) {
            super.onPostExecute(response);
            // A null response is reported as a chat error with an action snackbar.
            if (response != null) {
                HttpResponse chatResponse = (HttpResponse) response;
                if (401 == chatResponse.getStatusLine()
                        .getStatusCode()) {
                    SnackbarUtil.showSnackbarWithOk(activity.getResources()
                            .getString(R.string.wrong_user_pass), activity);
                } else if (sessionToken == null) {
                    Map<String, String> data = NetworkUtils.headersToMap(chatResponse
                            .getAllHeaders());
                    SnackbarUtil.showSnackbarWithOk(data.get("ERR"), activity);
                } else if (!pendingMessages.isEmpty()) {
                    saveMessage(pendingMessages.get(0));
                    pendingMessages.remove(0);
                }
            } else {
                SnackbarUtil.showSnackbarWithAction(
                        activity.getResources()
                                .getString(R.string.chat_error_mssg), activity, null, null
                );
            }
        }
    }
}

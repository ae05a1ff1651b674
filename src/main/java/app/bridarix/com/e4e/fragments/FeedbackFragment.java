/*
 * Feedback screen that lets the user type a message and send it through an email app. onCreateView
 * inflates the layout and attaches a text watcher and a click listener; the watcher calls
 * updateSendButton on each change so sending is possible only for non-blank text, and the click
 * listener calls sendFeedbackEmail, which builds an ACTION_SEND intent and opens a chooser.
 */
package app.bridarix.com.e4e.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.bridarix.com.e4e.utils.TextUtil;

import com.bridarix.lesfanfansnursery.R;

    public class FeedbackFragment extends Fragment {

        private Button sendButton;
        private EditText feedbackInput;

        public FeedbackFragment() {
        }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Any exception while inflating or wiring views is printed and caught, so view can still
        // be null when returned.
        View view = null;
        try {
            view = inflater.inflate(R.layout.fragment_send_feedback, container, false);

            sendButton = (Button) view.findViewById(R.id.btnSend);
            feedbackInput = (EditText) view.findViewById(R.id.etFeedback);
            feedbackInput.setHintTextColor(getResources().getColor(R.color.md_black_1000));

            // Sets the starting button state from the current text before the watcher is attached,
            // so an empty field starts disabled.
            updateSendButton(feedbackInput.getText().toString());

            feedbackInput.addTextChangedListener(new FeedbackTextWatcher(this));

            sendButton.setOnClickListener(new FeedbackSendClickListener(this));

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        feedbackInput = null;
    }

    final void updateSendButton(String input) {
        // Blank or empty text disables the button and paints it gray; any other text enables it
        // with the main button drawable.
        if (TextUtil.isBlank(input) || TextUtil.isEmpty(input)) {
            sendButton.setEnabled(false);
            sendButton.setBackground(getResources().getDrawable(android.R.color.darker_gray));
        } else {
            sendButton.setEnabled(true);
            sendButton.setBackground(getResources().getDrawable(R.drawable.button_main));
        }
    }

    void sendFeedbackEmail() {
        final String[] TO_EMAIL = {"support@feedback.example"};

        Intent emailIntent = new Intent(Intent.ACTION_SEND);

        // The message/rfc822 type narrows the chooser to apps that handle email messages.
        emailIntent.setType("message/rfc822");

        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO_EMAIL);

        String appName = getActivity().getResources().getString(R.string.app_name);

        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Android " + appName + " Feedback");

        // The body is the input's Editable read at tap time, so it carries whatever the user has
        // typed at that moment.
        emailIntent.putExtra(Intent.EXTRA_TEXT, feedbackInput.getText());

        // A chooser lets the user pick the email app each time rather than relying on a default
        // handler.
        startActivity(Intent.createChooser(emailIntent, "Send Email"));
    }




}

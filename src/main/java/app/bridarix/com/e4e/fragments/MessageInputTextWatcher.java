/*
 * Keeps the chat send button in step with the input. Each change hands the full current text to
 * updateSendButton, while the before and after hooks are left empty.
 */
package app.bridarix.com.e4e.fragments;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Simple {@link TextWatcher} that passes the changed text on to {@link ChatMainFragment}.
 */
class MessageInputTextWatcher implements TextWatcher {

    final ChatMainFragment fragment;

    MessageInputTextWatcher(ChatMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence st, int start, int before, int count) {
        // Receives the whole current text after each edit, not just the changed range.
        fragment.updateSendButton(st.toString());
    }

    @Override
    public void afterTextChanged(Editable e) {
    }
}

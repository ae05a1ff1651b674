/*
 * Checks the comment box before sending: a missing input view, or text that is empty after
 * trimming, shows a snackbar prompt; anything else lets the fragment send the comment.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;

import app.bridarix.com.e4e.utils.SnackbarUtil;

class CommentSubmitListener implements View.OnClickListener {

    final ChannelBookPagerFragment fragment;

    CommentSubmitListener(ChannelBookPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        if (fragment.commentInput == null || fragment.commentInput.getText().toString().trim().equals("")) {

            SnackbarUtil
                    .showSnackbarWithOk("Please type correct comment", fragment.activity);

        } else {
            fragment.sendComment();
        }
    }
}

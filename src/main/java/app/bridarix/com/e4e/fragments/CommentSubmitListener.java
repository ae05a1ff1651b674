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

        if (fragment.etCurrentPass == null || fragment.etCurrentPass.getText().toString().trim().equals("")) {

            SnackbarUtil
                    .showSnackbarWithOk("Please type correct comment", fragment.activity);

        } else {
            fragment.sendComment();
        }
    }
}

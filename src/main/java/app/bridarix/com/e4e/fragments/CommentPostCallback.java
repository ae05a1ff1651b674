/*
 * Finishes posting a comment on a channel book page. The waiting dialog closes on every outcome; a
 * successful reply adds the comment built by createComment, clears the input and shows the list in
 * place of the body area, while a failure or a non-success status shows the comment error message.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;

import app.bridarix.com.e4e.models.channelBook.ChannelBookComment;
import app.bridarix.com.e4e.utils.SnackbarUtil;

import com.bridarix.lesfanfansnursery.R;
import com.google.gson.JsonObject;

import timber.log.Timber;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class CommentPostCallback implements Callback<JsonObject> {
    final ChannelBookPagerFragment fragment;

    CommentPostCallback(ChannelBookPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        fragment.waitingDialog.dismiss();
        SnackbarUtil.showSnackbarWithAction(fragment.getString(R.string.comment_error_mssg), fragment.activity, null, null);
        Timber.d(t);
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        fragment.waitingDialog.dismiss();
        if (response.isSuccessful()) {

            // The comment is built locally by the fragment, not read from the reply body.
            ChannelBookComment comment = fragment.createComment();

            fragment.comments.add(comment);
            fragment.commentInput.setText("");
            fragment.commentAdapter.notifyDataSetChanged();

            // Passes the comment count less one as the offset, so 5 comments give 4.
            fragment.commentsList.smoothScrollByOffset(fragment.comments.size() - 1);

            fragment.bodyRL.setVisibility(View.GONE);
            fragment.commentsList.setVisibility(View.VISIBLE);

        } else {
            SnackbarUtil.showSnackbarWithAction(fragment.getString(R.string.comment_error_mssg), fragment.activity, null, null);
        }
    }
}

/*
 * Loads a channel book page's comments into the fragment's list. A successful, non-empty reply
 * replaces the list, scrolls to the latest comment and shows the comment list in place of the body
 * area, while a failure or an empty reply shows the no-comment view. Every path hides the progress
 * bar and stops the swipe refresh.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;

import app.bridarix.com.e4e.models.channelBook.ChannelBookComment;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ChannelBookCommentsCallback implements Callback<JsonArray> {
    final ChannelBookPagerFragment fragment;

    ChannelBookCommentsCallback(ChannelBookPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call<JsonArray> call, Throwable t) {
        fragment.commentProgressBar.setVisibility(View.GONE);
        fragment.noComment.setVisibility(View.VISIBLE);
        fragment.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
        fragment.commentProgressBar.setVisibility(View.GONE);
        JsonArray contents = response.body();
        // isSuccessful is tested first, so the body's size is read only for a successful reply.
        if (response.isSuccessful() && contents.size() > 0) {
            // Cleared first so a refresh replaces the comments rather than appending to them.
            fragment.comments.clear();
            for (int j = 0; j < contents.size(); j++) {
                ChannelBookComment comm = new Gson().fromJson(contents.get(j), ChannelBookComment.class);
                fragment.comments.add(comm);
            }

            fragment.scrollToBottom();

            if (fragment.comments.size() == 0 && fragment.commentAdapter.getCount() == 0) {
                fragment.noComment.setVisibility(View.VISIBLE);
            } else {
                fragment.bodyRL.setVisibility(View.GONE);
                fragment.commentsList.setVisibility(View.VISIBLE);
            }

        } else {
            fragment.noComment.setVisibility(View.VISIBLE);
        }
        fragment.swipeRefreshLayout.setRefreshing(false);
    }
}

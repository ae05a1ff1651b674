/*
 * Retrofit callback for ChannelBookPagerFragment's comment request. A successful, non-empty JSON
 * array replaces fragment.comments with one ChannelBookComment per element (parsed with Gson),
 * scrolls the list to the bottom and swaps the body view for the comment list. A failure, error
 * status or empty body shows the no-comment view instead. Every path hides the progress bar and
 * stops the swipe-refresh indicator.
 */
package app.bridarix.com.e4e.fragments;

import app.bridarix.com.e4e.models.channelBook.ChannelBookComment;
import android.view.View;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class CommentsCallback implements Callback<com.google.gson.JsonArray> {
    final ChannelBookPagerFragment fragment;

    CommentsCallback(ChannelBookPagerFragment channelBookPagerFragment) {
        fragment = channelBookPagerFragment;
    }

    @Override
    public void onFailure(Call<com.google.gson.JsonArray> call, Throwable t) {
        fragment.commentProgressBar.setVisibility(View.GONE);
        fragment.noComment.setVisibility(View.VISIBLE);
        fragment.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onResponse(Call<com.google.gson.JsonArray> call, Response<com.google.gson.JsonArray> response) {
        fragment.commentProgressBar.setVisibility(View.GONE);
        com.google.gson.JsonArray body = response.body();
        // An error status, a null body and an empty array are treated alike. In each case the
        // previously loaded comments stay in the list untouched.
        if (!response.isSuccessful() || body == null || body.size() <= 0) {
            fragment.noComment.setVisibility(View.VISIBLE);
        } else {
            // Clearing first makes each refresh replace the list instead of appending duplicates.
            fragment.comments.clear();
            for (int i = 0; i < body.size(); i++) {
                // A new Gson instance is created for each element. An element that does not match
                // ChannelBookComment's fields still yields an object, with unmatched fields left
                // at their defaults.
                ChannelBookComment comment = new com.google.gson.Gson().fromJson(body.get(i), ChannelBookComment.class);
                fragment.comments.add(comment);
            }
            fragment.scrollToBottom();
            if (fragment.comments.size() == 0 && fragment.commentAdapter.getCount() == 0) {
                fragment.noComment.setVisibility(View.VISIBLE);
            } else {
                // Hides bodyRL and shows the list once there are comments to display.
                fragment.bodyRL.setVisibility(View.GONE);
                fragment.commentsList.setVisibility(View.VISIBLE);
            }
        }
        // Runs on the success path, so the refresh spinner stops on every outcome.
        fragment.swipeRefreshLayout.setRefreshing(false);
    }
}

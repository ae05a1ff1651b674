package app.bridarix.com.e4e.fragments;

import app.bridarix.com.e4e.models.channelBook.ChannelBookComment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class CommentsCallback implements Callback<com.google.gson.JsonArray> {
    final ChannelBookPagerFragment fragment;

    CommentsCallback(ChannelBookPagerFragment channelBookPagerFragment) {
        fragment = channelBookPagerFragment;
    }

    @Override // retrofit2.Callback
    public void onFailure(Call<com.google.gson.JsonArray> call, Throwable t) {
        fragment.commentProgressBar.setVisibility(8);
        fragment.noComment.setVisibility(0);
        fragment.swipeRefreshLayout.setRefreshing(false);
    }

    @Override // retrofit2.Callback
    public void onResponse(Call<com.google.gson.JsonArray> call, Response<com.google.gson.JsonArray> response) {
        fragment.commentProgressBar.setVisibility(8);
        com.google.gson.JsonArray body = response.body();
        if (!response.isSuccessful() || body == null || body.size() <= 0) {
            fragment.noComment.setVisibility(0);
        } else {
            fragment.comments.clear();
            for (int i = 0; i < body.size(); i++) {
                ChannelBookComment comment = new com.google.gson.Gson().fromJson(body.get(i), ChannelBookComment.class);
                fragment.comments.add(comment);
            }
            fragment.scrollToBottom();
            if (fragment.comments.size() == 0 && fragment.commentAdapter.getCount() == 0) {
                fragment.noComment.setVisibility(0);
            } else {
                fragment.bodyRL.setVisibility(8);
                fragment.commentsList.setVisibility(0);
            }
        }
        fragment.swipeRefreshLayout.setRefreshing(false);
    }
}

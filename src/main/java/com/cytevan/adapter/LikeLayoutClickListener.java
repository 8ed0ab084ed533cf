package com.cytevan.adapter;

import android.view.View;
import android.widget.TextView;

import com.cytevan.model.TopicInfo;
import com.cytevan.ui.base.FlipImageView;

/**
 * Forwards a tap on the layout around the heart of a share card to ShareAdapter.toggleLike.
 * Tapping either the area or the icon itself toggles the like the same way, through the login
 * check.
 */
class LikeLayoutClickListener implements View.OnClickListener {
    final ShareAdapter adapter;
    private final TopicInfo share;
    private final TextView likeCountView;
    private final FlipImageView likeButton;

    LikeLayoutClickListener(ShareAdapter adapter, TopicInfo share, TextView likeCountView, FlipImageView likeButton) {
        this.adapter = adapter;
        this.share = share;
        this.likeCountView = likeCountView;
        this.likeButton = likeButton;
    }

    @Override
    public void onClick(View view) {
        adapter.toggleLike(share, likeCountView, likeButton);
    }
}

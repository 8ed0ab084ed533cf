package com.cytevan.adapter;

import android.view.View;
import android.widget.TextView;

import com.cytevan.model.TopicInfo;
import com.cytevan.ui.base.FlipImageView;

/**
 * Forwards a tap on the heart icon of a share card to ShareAdapter.toggleLike, with the share and
 * the two views that show its like state. LikeLayoutClickListener runs the same toggle for the
 * surrounding area.
 */
class LikeClickListener implements View.OnClickListener {
    final ShareAdapter adapter;
    private final TopicInfo share;
    private final TextView likeCountView;
    private final FlipImageView likeButton;

    LikeClickListener(ShareAdapter adapter, TopicInfo share, TextView likeCountView, FlipImageView likeButton) {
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

/*
 * After login, flips the like state of one share. It tells LikeApi, adjusts the shown and stored
 * like count by one, and records the change with StatisticsManager.
 */
package com.cytevan.adapter;

import android.widget.TextView;

import com.cytevan.api.request.LikeApi;
import com.cytevan.model.TopicInfo;
import com.cytevan.ui.base.FlipImageView;
import com.cytevan.util.StatisticsManager;
import com.cytevan.util.UserManager;

class LikeToggleCallback implements UserManager.LoginCallback {
    final ShareAdapter adapter;
    private final TopicInfo share;
    private final TextView likeCountView;
    private final FlipImageView likeButton;

    LikeToggleCallback(ShareAdapter adapter, TopicInfo share, TextView likeCountView, FlipImageView likeButton) {
        this.adapter = adapter;
        this.share = share;
        this.likeCountView = likeCountView;
        this.likeButton = likeButton;
    }

    @Override
    public void onLoggedIn() {
        // getPublished serves as the liked flag here. True means the share is already liked, so
        // this branch unlikes it.
        if (this.share.getPublished()) {
            LikeApi.getInstance().unlike("share_id", this.share.getCover());
            // The text is computed from the old count before the model is updated. For example, a
            // count of 5 shows 4 and is then stored as 4.
            this.likeCountView.setText((this.share.getLikeCount() - 1) + "");
            this.share.setLikeCount(this.share.getLikeCount() - 1);
            this.share.setPublished(Boolean.valueOf(false));
            this.likeButton.i();

            // The label is the new state followed by the share's getCover value, e.g. "false" plus
            // that id.
            StatisticsManager.getInstance().trackEvent("maincollect", "collect", "false" + this.share.getCover());
        } else {
            LikeApi.getInstance().like("share_id", this.share.getCover());
            this.share.setPublished(Boolean.valueOf(true));
            // Mirrors the unlike branch, so a count of 5 is shown and stored as 6.
            this.likeCountView.setText((this.share.getLikeCount() + 1) + "");
            this.share.setLikeCount(this.share.getLikeCount() + 1);
            this.likeButton.i();

            StatisticsManager.getInstance().trackEvent("maincollect", "collect", "true" + this.share.getCover());
        }
    }
}

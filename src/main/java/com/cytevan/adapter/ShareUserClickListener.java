/*
 * Opens OtherUserActivity for the author of a share, passing the share's getLink value as "uid".
 */
package com.cytevan.adapter;

import android.content.Intent;
import android.view.View;

import com.cytevan.activity.OtherUserActivity;
import com.cytevan.model.TopicInfo;

class ShareUserClickListener implements View.OnClickListener {
    final ShareAdapter adapter;
    private final TopicInfo share;

    ShareUserClickListener(ShareAdapter adapter, TopicInfo share) {
        this.adapter = adapter;
        this.share = share;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(adapter.context, OtherUserActivity.class);
        intent.putExtra("uid", this.share.getLink());
        adapter.context.startActivity(intent);
    }
}

/*
 * Logs the tap on a share photo with StatisticsManager, then opens PhotoActivity for that share.
 */
package com.cytevan.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cytevan.activity.PhotoActivity;
import com.cytevan.model.TopicInfo;
import com.cytevan.util.StatisticsManager;

import java.io.Serializable;

class ShareImageClickListener implements View.OnClickListener {
    final ShareAdapter adapter;
    private final TopicInfo share;
    private final int position;

    ShareImageClickListener(ShareAdapter adapter, TopicInfo share, int position) {
        this.adapter = adapter;
        this.share = share;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        StatisticsManager.getInstance().trackEvent("mainphotoonclick", "shareid", share.getCover());

        Intent intent = new Intent();
        intent.setClass(adapter.context, PhotoActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("shareId", share.getCover());
        // The whole share list is passed along with the tapped position and the share's getCover
        // value. The list object must be Serializable for this cast to work.
        intent.putExtra("list", (Serializable) adapter.shares);
        // Starting from the fragment sends the result for request code 1 to that fragment;
        // otherwise the context must be an Activity.
        if (adapter.fragment != null) {
            adapter.fragment.startActivityForResult(intent, 1);
        } else {
            ((Activity) adapter.context).startActivityForResult(intent, 1);
        }
    }
}

package com.cytevan.adapter;

import android.content.Intent;
import android.view.View;

import com.cytevan.activity.WebActivity;
import com.cytevan.model.ItemDetail;

/**
 * Opens WebActivity for one medal, passing its name as the page title.
 */
class MedalClickListener implements View.OnClickListener {
    final MedalAdapter adapter;
    private final ItemDetail medal;

    MedalClickListener(MedalAdapter adapter, ItemDetail medal) {
        this.adapter = adapter;
        this.medal = medal;
    }

    /**
     * 进入勋章详情
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(adapter.context, WebActivity.class);
        intent.putExtra("title", medal.getName());
        // The address ends in the medal id and the adapter's userId, so a medal with id 7 for user
        // 42 ends in "/7/42".
        intent.putExtra("url", "http://m.nailapp.example/index_inapp_android.html#!medal_detail/" + medal.getId() + "/" + adapter.userId);
        adapter.context.startActivity(intent);
    }
}

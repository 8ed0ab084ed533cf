/*
 * Opens the web page of one sku of a shop when the matching sub-row in a NearbyAdapter row is
 * tapped, then records a tracking event. The tapped view's tag holds that sku's index, and the
 * adapter supplies the context that starts WebActivity.
 */
package com.cytevan.adapter;

import android.content.Intent;
import android.view.View;

import com.cytevan.activity.WebActivity;
import com.cytevan.model.GoodsInfo;
import com.cytevan.util.StatisticsManager;
import com.cytevan.util.UserManager;

class GrouponClickListener implements View.OnClickListener {

    final NearbyAdapter adapter;
    private final GoodsInfo shopInfo;

    GrouponClickListener(NearbyAdapter adapter, GoodsInfo shopInfo) {
        this.adapter = adapter;
        this.shopInfo = shopInfo;
    }

    public void onClick(View view) {
        Integer i = (Integer) view.getTag();
        Intent intent = new Intent();
        // The url extra comes from the sku's getLanguage value. A missing tag or an index outside
        // the sku list throws here, before any activity starts.
        intent.putExtra("url", shopInfo.getSkus().get(i.intValue()).getLanguage());
        intent.putExtra("title", shopInfo.getDescription());
        intent.setClass(adapter.context, WebActivity.class);
        adapter.context.startActivity(intent);
        // Runs after the activity is started. If getUser returns null, this line throws
        // only after navigation has begun.
        StatisticsManager.getInstance().trackEvent("enterGroupOnDetailsPage", "userIdentity", UserManager.getInstance().getUser().getIdentity() + "");
    }
}

/*
 * Opens the screen that matches a tapped notice, chosen by the item's pay-method string. tutorial
 * opens SpecialTopicActivity with the cover as Topic_id, and fav opens PhotoActivity with the
 * title as shareId. medal and medal_back open WebActivity with the receiver address as title and a
 * medal detail page built from the delivery code. medal_spread routes to id_confirm, and anything
 * else routes to the item's note.
 */
package com.cytevan.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.huewu.pla.lib.internal.PLA_AdapterView;
import com.cytevan.activity.PhotoActivity;
import com.cytevan.activity.SpecialTopicActivity;
import com.cytevan.activity.WebActivity;
import com.cytevan.model.OrderInfo;
import com.cytevan.util.UrlRouter;

class NoticeItemClickListener implements PLA_AdapterView.OnItemClickListener {
	final NoticeView owner;

	NoticeItemClickListener(NoticeView owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(PLA_AdapterView<?> parent, View view, int position,
			long id) {
		OrderInfo item = (OrderInfo) owner.listView.getItemAtPosition(position);
		Intent intent;
		// A position that yields no item does nothing.
		if (item != null) {
			if (item.getPayMethod().equals("tutorial")) {
				intent = new Intent();
				intent.setClass(owner.context, SpecialTopicActivity.class);
				intent.putExtra("Topic_id", item.getCover());
				owner.context.startActivity(intent);
			} else if (item.getPayMethod().equals("fav")) {
				intent = new Intent();
				intent.setClass(owner.context, PhotoActivity.class);
				intent.putExtra("shareId", item.getTitle());
				owner.context.startActivity(intent);
			} else if (item.getPayMethod().equals("medal") || item.getPayMethod().equals("medal_back")) {
				intent = new Intent();
				intent.setClass(owner.context, WebActivity.class);
				intent.putExtra("title", item.getReceiverAddress());
				intent.putExtra("url", "http://m.mobileapp.example/index_inapp_android.html#!medal_detail/"
						+ item.getDeliveryCode() + "/0");
				owner.context.startActivity(intent);
			} else if (item.getPayMethod().equals("medal_spread")) {
				// The router branches cast the context to Activity, so the NoticeView must have
				// been built with an activity context.
				UrlRouter.getInstance().route((Activity) owner.context, "id_confirm");
			} else {
				UrlRouter.getInstance().route((Activity) owner.context, item.getNote());
			}
		}
	}
}

/*
 * Opens OtherUserActivity for one maker captured per row by ShopContentMakerAdapter, passing the
 * maker's url value as the "uid" extra and starting it from the adapter's context.
 */
package com.cytevan.adapter;

import android.content.Intent;
import android.view.View;

import com.cytevan.activity.OtherUserActivity;
import com.cytevan.model.MediaItem;

class ShopMakerClickListener implements View.OnClickListener {
	private final MediaItem maker;
	final ShopContentMakerAdapter adapter;

	ShopMakerClickListener(ShopContentMakerAdapter adapter, MediaItem maker) {
		this.adapter = adapter;
		this.maker = maker;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(adapter.context, OtherUserActivity.class);
		intent.putExtra("uid", maker.getUrl());
		adapter.context.startActivity(intent);
	}

}

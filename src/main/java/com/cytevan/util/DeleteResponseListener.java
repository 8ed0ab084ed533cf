/*
 * Handles the JSON reply to a delete request for one share. TopicParser turns the reply into a
 * KeyValueItem whose selected flag marks success: on success the update callback runs and a
 * delete-success string resource is toasted for 1500 ms, otherwise the item's key is toasted as
 * the message.
 */
package com.cytevan.util;

import android.content.Context;

import com.android.volley.Response;
import com.cytevan.activity.R;
import com.cytevan.api.request.TopicParser;
import com.cytevan.model.KeyValueItem;

import org.json.JSONObject;

class DeleteResponseListener implements Response.Listener<JSONObject> {
	private final CollectManager manager;
	private final Context context;
	private final String shareId;
	private final CollectManager.UpdateCallback callback;


	DeleteResponseListener(CollectManager manager, String shareId, CollectManager.UpdateCallback callback,
			Context context) {
		this.manager = manager;
		this.shareId = shareId;
		this.callback = callback;
		this.context = context;
	}

	@Override
	public void onResponse(JSONObject jsonObject) {
		// An empty shareId skips parsing, so neither callback nor toast happens.
		if (!shareId.equals("")) {

			KeyValueItem item = TopicParser.getInstance().parseSimpleResult(jsonObject);
			if (item.getSelected()) {
				callback.onUpdate();
				ToastUtil.showRes(context, R.string.PhototActivit_deleteSuccess, 1500);
			}
			else {
				ToastUtil.show(context, item.getKey(), 1500);
			}

		}
	}
}

/*
 * On a successful response with refreshType 1001, this empties the application's discoveryItems,
 * redraws and resets the owner's page to 1. For every response it then hands the JSON to
 * UserApi.loadCommentNotices, redraws the adapter and stops the matching refresh or load-more
 * indicator.
 */
package com.cytevan.view;

import com.android.volley.Response;
import com.cytevan.MJLApplication;
import com.cytevan.api.request.UserApi;

import org.json.JSONObject;

class ListResponseListener implements Response.Listener<JSONObject> {
	final SystemView owner;
	private final int refreshType;
	ListResponseListener(SystemView owner, int refreshType) {
		this.owner = owner;
		this.refreshType = refreshType;
	}

	@Override
	public void onResponse(JSONObject obj) {
		if (refreshType == 1001) {
			MJLApplication.getInstance().discoveryItems.clear();
			// The adapter may not exist yet, so each redraw is guarded by a null check.
			if (owner.adapter != null) {
				owner.adapter.notifyDataSetChanged();
			}
			owner.page = 1;
		}

		UserApi.getInstance().loadCommentNotices(obj);// 加载评论数据

		if (owner.adapter != null) {
			owner.adapter.notifyDataSetChanged();
		}
		if (refreshType == 1001)
			owner.listView.stopRefresh();
		else {
			owner.listView.stopLoadMore();
		}
	}
}

/*
 * Handles the special-topics list reply after dismissing the loading dialog. For requestCode 1001
 * it empties specials and resets pageNo to 1. It also caches the raw response under
 * "mCache_mSpecial" with 7200 as its lifetime argument and clears useCacheFlag. In every case it
 * then appends the parsed items, refreshes the adapter and ends the refresh or load-more.
 */
package com.cytevan.activity;

import com.android.volley.Response;
import com.cytevan.api.request.TopicJsonParser;
import com.cytevan.util.LoadingDialogManager;

import org.json.JSONObject;

class SpecialActivitySuccessListener implements Response.Listener<JSONObject> {
	
	final SpecialActivity activity;
	
	private final int requestCode;

	SpecialActivitySuccessListener(SpecialActivity activity, int requestCode) {
		this.activity = activity;
		this.requestCode = requestCode;
	}
		
	@Override
	public void onResponse(JSONObject response) {
		LoadingDialogManager.getInstance().dismiss2();
		if (requestCode == 1001) {
			// Emptied only on refresh; load-more replies skip this, so pages build up.
			activity.specials.clear();
			if (activity.topicAdapter != null) {
				activity.topicList.requestLayout();
				activity.topicAdapter.notifyDataSetChanged();
			}
			activity.pageNo = 1;
			activity.dataCache.put("mCache_mSpecial", response,
					7200);
			activity.useCacheFlag = false;
		}
		// Appended after any clearing, so a refresh leaves only the first page.
		activity.specials.addAll(TopicJsonParser.getInstance().parseShareList(
				response));
		if (activity.topicAdapter != null) {
			activity.topicList.requestLayout();
			activity.topicAdapter.notifyDataSetChanged();
		}
		if (requestCode == 1001){
			activity.topicList.stopRefresh();
		} else {
			activity.topicList.stopLoadMore();
		}
	}

}

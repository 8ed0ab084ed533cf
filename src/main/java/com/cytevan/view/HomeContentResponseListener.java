/*
 * Applies a successful share-list response to HomeContentView. A refresh (code 1001) replaces the
 * items, resets paging to 1 and caches the raw JSON under the request's data key, while any other
 * code appends the parsed topics. Either way the loading dialog closes and the matching pull
 * gesture is stopped.
 */
package com.cytevan.view;

import com.android.volley.Response;
import com.cytevan.api.request.TopicParser;
import com.cytevan.util.LoadingDialogManager;

import org.json.JSONObject;

class HomeContentResponseListener implements
		Response.Listener<JSONObject>{
	final HomeContentView owner;
	private final int requestCode;
	private final String requestKey;
	
	HomeContentResponseListener(HomeContentView homeView, int requestCode, String dataKey){
		this.owner = homeView;
		this.requestCode = requestCode;
		this.requestKey = dataKey;
	}

	@Override
	public void onResponse(JSONObject response) {

        LoadingDialogManager.getInstance().dismiss2();

        if (requestCode == 1001) {
            owner.items.clear();
            if (owner.adapter != null)
                owner.adapter.notifyDataSetChanged();
            owner.pageNumber = 1;
            owner.dataCache.put(requestKey, response, 7200);
        }
        // Clearing firstPage makes later fetchShares calls skip the cache and go to the network.
        owner.firstPage = false;
        owner.items.addAll(TopicParser.getInstance().parseTopics(response));
        if (owner.adapter != null) {
            owner.adapter.notifyDataSetChanged();
        }
        if (requestCode == 1001)
            owner.listView.stopRefresh();
        else
            owner.listView.stopLoadMore();
	}
}

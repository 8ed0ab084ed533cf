/*
 * Applies a successful MainChosenFragment response according to its request type. Type 5 fills the
 * chosen topic list: a refresh (1001) replaces it and resets paging, and any other code appends to
 * it. Type 3 replaces the banner items and rebuilds the banner. Both types cache the raw JSON, but
 * type 5 does so only on a refresh, and any other type does nothing once the dialog closes.
 */
package com.cytevan.view;

import com.android.volley.Response;
import com.cytevan.api.request.TopicParser;
import com.cytevan.util.LoadingDialogManager;

import org.json.JSONObject;

class MainChosenResponseListener implements Response.Listener<JSONObject>{
	final MainChosenFragment owner;
	private final int requestType;
	private final int requestCode;
	
	MainChosenResponseListener(MainChosenFragment fragment,
			int requestType, int requestCode){
		this.owner = fragment;
		this.requestType = requestType;
		this.requestCode = requestCode;
	}

	@Override
	public void onResponse(JSONObject response) {
        // update chosen list and Banner after loading success data

        LoadingDialogManager.getInstance().dismiss2();

        switch (requestType) {
            case 5:

                if (requestCode == 1001) {
                    owner.chosenItems.clear();
                    if (owner.chosenAdapter != null) {
                        owner.listView.requestLayout();
                        owner.chosenAdapter.notifyDataSetChanged();
                    }
                    owner.needBestLoad = false;
                    // retryCount doubles as the cache lifetime here: 60 * 120 = 7200.
                    owner.retryCount = 60 * 120;
                    owner.cacheStore.put("mCache_mChosen", response, owner.retryCount);
                    owner.firstLoad = false;
                    owner.pageNo = 1;
                }
                owner.chosenItems.addAll(TopicParser.getInstance().parseTopics(response));
                if (owner.chosenAdapter != null) {
                    owner.listView.requestLayout();
                    owner.chosenAdapter.notifyDataSetChanged();
                }
                if (requestCode == 1001)
                    owner.listView.stopRefresh();
                else
                    owner.listView.stopLoadMore();
                break;
            case 3:
                // Banner data is always replaced, never appended, and loadingMore is cleared
                // afterwards.
                owner.bannerItems.clear();
                owner.bannerItems.addAll(TopicParser.getInstance().parseIndexItems(response, 3));
                owner.retryCount = 60 * 120;
                owner.cacheStore.put("mCache_mBanner", response, owner.retryCount);
                owner.loadingMore = false;
                // An empty banner response still clears bannerItems but does not rebuild the
                // banner.
                if (owner.bannerItems.size() != 0) {
                    owner.setupBanner();
                }
                break;
            default:
                break;
        }
	}
}

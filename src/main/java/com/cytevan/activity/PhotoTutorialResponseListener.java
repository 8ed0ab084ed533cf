/*
 * Handles a tutorial screen response in one of two ways, chosen by requestCode. Code 250 passes
 * the response to updateLeftTime and restarts the clock. Any other code appends parsed topics to
 * tutorialItems, refreshes the adapter and stops the matching list indicator.
 */
package com.cytevan.activity;

import com.android.volley.Response;
import com.cytevan.MJLApplication;
import com.cytevan.api.request.TopicWantApi;

import org.json.JSONObject;

class PhotoTutorialResponseListener implements Response.Listener<JSONObject> {

    final PhotoTutorialActivity activity;
    private final int requestCode;
    private final int pageMode;

    PhotoTutorialResponseListener(PhotoTutorialActivity activity, int requestCode, int pageMode){
        this.activity = activity;
        this.requestCode = requestCode;
        this.pageMode = pageMode;
    }

    @Override
    public void onResponse(JSONObject response) {

        if (requestCode == 250) {
            TopicWantApi.getInstance().updateLeftTime(response);
            // The end time is now plus MJLApplication's unreadCount in seconds; with unreadCount
            // 60, the clock ends one minute from now.
            activity.clock.setEndTime(System.currentTimeMillis() + MJLApplication.getInstance().unreadCount * 1000);
            activity.clock.onAttachedToWindow();
        }
        else {

            // Mode 1001 clears the list and resets pageNo to 1 before adding, so the new page
            // replaces the old items; other modes append.
            if (pageMode == 1001) {
                activity.tutorialItems.clear();
                activity.pageNo = 1;
            }

            activity.tutorialItems.addAll(TopicWantApi.getInstance().parseWantedTopics(response));
            if (activity.tutorialAdapter != null) {
                activity.tutorialAdapter.renumberItems();
                activity.tutorialAdapter.notifyDataSetChanged();
            }

            if (pageMode == 1001) {
                activity.tutorialList.stopRefresh();
            }
            else {
                activity.tutorialList.stopLoadMore();
            }

        }
    }
}

/*
 * Applies a successful content response to one of three topic lists on the home content screen,
 * chosen by the sort string. A fresh load (id 1001) first empties that sort's list, clears its
 * need-load and pending flags, resets its page to 1 and may cache the raw JSON. Every response
 * then appends the parsed topics, refreshes the adapter, shows or hides the empty-state text and
 * ends the refresh or load-more gesture.
 */
package com.cytevan.activity;

import android.view.View;

import com.android.volley.Response;
import com.cytevan.api.request.TopicParser;
import com.cytevan.util.LoadingDialogManager;

import org.json.JSONObject;

class ContentResponseListener implements Response.Listener<JSONObject> {

    final HomeContentActivity activity;
    private final int requestId;
    private final String sort;
    private final String cacheKey;

    ContentResponseListener(HomeContentActivity activity, int requestId, String sort, String cacheKey) {

        this.activity = activity;
        this.requestId = requestId;
        this.sort = sort;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onResponse(JSONObject jo) {
        LoadingDialogManager.getInstance().dismiss2();
        // 1001 is a fresh load: the list of this sort starts over
        if (requestId == 1001) {
            // Notifying right after clear keeps the adapter from showing rows of the old list
            // while the new page is parsed. Adapters are null-checked because this can run before
            // they exist.
            if (sort.equals("normal")) {
                activity.normalList.clear();
                if(activity.normalAdapter != null){
                    activity.normalAdapter.notifyDataSetChanged();
                }
                activity.normalNeedLoad = false;
                activity.normalPending = Boolean.valueOf(false);
                activity.normalPage = 1;
            }
            if (sort.equals("hot")) {
                activity.hotList.clear();
                if(activity.hotAdapter != null){
                    activity.hotAdapter.notifyDataSetChanged();
                }
                activity.hotNeedLoad = false;
                activity.hotPending = Boolean.valueOf(false);
                activity.hotPage = 1;
            }
            if (sort.equals("new")) {
                activity.newList.clear();
                if(activity.newAdapter != null){
                    activity.newAdapter.notifyDataSetChanged();
                }
                activity.newNeedLoad = false;
                activity.newPending = Boolean.valueOf(false);
                activity.newPage = 1;
            }
            // Only fresh loads are cached, keyed by the caller's cacheKey. Screen types 50 and 51
            // are never cached.
            if (activity.type != 50 && activity.type != 51) {
                activity.dataCache.put(cacheKey, jo, 7200);
            }
        }

        // For load-more ids the list is not cleared, so new topics are appended after the old
        // ones. For example, a list of 24 topics plus a page of 24 becomes 48.
        if (sort.equals("normal")) {
            activity.normalList.addAll(TopicParser.getInstance().parseTopics(jo));
            if(activity.normalAdapter != null){
                activity.normalAdapter.notifyDataSetChanged();
            }
            // The empty-state text follows the list of this response's sort, even when another
            // sort is currently displayed.
            if (activity.normalList.size() == 0) {
                activity.noPhotoText.setVisibility(View.VISIBLE);
            } else {
                activity.noPhotoText.setVisibility(View.GONE);
            }
        }
        if (sort.equals("hot")) {
            activity.hotList.addAll(TopicParser.getInstance().parseTopics(jo));
            if(activity.hotAdapter != null){
                activity.hotAdapter.notifyDataSetChanged();
            }
            if (activity.hotList.size() == 0) {
                activity.noPhotoText.setVisibility(View.VISIBLE);
            } else {
                activity.noPhotoText.setVisibility(View.GONE);
            }
        }
        if (sort.equals("new")) {
            activity.newList.addAll(TopicParser.getInstance().parseTopics(jo));
            if(activity.newAdapter != null){
                activity.newAdapter.notifyDataSetChanged();
            }
            if (activity.newList.size() == 0) {
                activity.noPhotoText.setVisibility(View.VISIBLE);
            } else {
                activity.noPhotoText.setVisibility(View.GONE);
            }
        }
        if (requestId == 1001) {
            activity.listView.stopRefresh();
        } else {
            activity.listView.stopLoadMore();
        }
    }
}

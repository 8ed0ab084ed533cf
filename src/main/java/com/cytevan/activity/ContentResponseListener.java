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
            if (sort.equals("normal")) {
                activity.normalTopics.clear();
                if(activity.normalAdapter != null){
                    activity.normalAdapter.notifyDataSetChanged();
                }
                activity.normalLoadedAll = false;
                activity.normalLoading = Boolean.valueOf(false);
                activity.normalPage = 1;
            }
            if (sort.equals("hot")) {
                activity.hotTopics.clear();
                if(activity.hotAdapter != null){
                    activity.hotAdapter.notifyDataSetChanged();
                }
                activity.hotLoadedAll = false;
                activity.hotLoading = Boolean.valueOf(false);
                activity.hotPage = 1;
            }
            if (sort.equals("new")) {
                activity.newTopics.clear();
                if(activity.newAdapter != null){
                    activity.newAdapter.notifyDataSetChanged();
                }
                activity.newLoadedAll = false;
                activity.newLoading = Boolean.valueOf(false);
                activity.newPage = 1;
            }
            if (activity.type != 50 && activity.type != 51) {
                activity.cache.put(cacheKey, jo, 7200);
            }
        }

        if (sort.equals("normal")) {
            activity.normalTopics.addAll(TopicParser.getInstance().parseTopics(jo));
            if(activity.normalAdapter != null){
                activity.normalAdapter.notifyDataSetChanged();
            }
            if (activity.normalTopics.size() == 0) {
                activity.emptyView.setVisibility(View.VISIBLE);
            } else {
                activity.emptyView.setVisibility(View.GONE);
            }
        }
        if (sort.equals("hot")) {
            activity.hotTopics.addAll(TopicParser.getInstance().parseTopics(jo));
            if(activity.hotAdapter != null){
                activity.hotAdapter.notifyDataSetChanged();
            }
            if (activity.hotTopics.size() == 0) {
                activity.emptyView.setVisibility(View.VISIBLE);
            } else {
                activity.emptyView.setVisibility(View.GONE);
            }
        }
        if (sort.equals("new")) {
            activity.newTopics.addAll(TopicParser.getInstance().parseTopics(jo));
            if(activity.newAdapter != null){
                activity.newAdapter.notifyDataSetChanged();
            }
            if (activity.newTopics.size() == 0) {
                activity.emptyView.setVisibility(View.VISIBLE);
            } else {
                activity.emptyView.setVisibility(View.GONE);
            }
        }
        if (requestId == 1001) {
            activity.listView.stopRefresh();
        } else {
            activity.listView.stopLoadMore();
        }
    }
}

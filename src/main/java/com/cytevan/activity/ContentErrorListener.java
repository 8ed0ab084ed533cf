/*
 * Handles a failed content request for one list sort. It dismisses the loading dialog, refreshes
 * the adapter of the sort given at construction, and ends the pull gesture that started the
 * request: refresh for id 1001, load-more for any other id.
 */
package com.cytevan.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.cytevan.util.LoadingDialogManager;

class ContentErrorListener implements Response.ErrorListener {
    final HomeContentActivity activity;
    private final String sort;
    private final int requestId;

    ContentErrorListener(HomeContentActivity activity, String sort, int requestId) {

        this.activity = activity;
        this.sort = sort;
        this.requestId = requestId;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LoadingDialogManager.getInstance().dismiss2();
        // Only "normal", "hot" and "new" touch an adapter. Any other sort string skips all three
        // but still stops the list gesture.
        if (sort.equals("normal")) {
            activity.normalAdapter.notifyDataSetChanged();
        }
        if (sort.equals("hot")) {
            activity.hotAdapter.notifyDataSetChanged();
        }
        if (sort.equals("new")) {
            activity.newAdapter.notifyDataSetChanged();
        }
        if (requestId == 1001) {
            activity.listView.stopRefresh();
        } else {
            activity.listView.stopLoadMore();
        }
        VolleyLog.e("Error: ", error.getMessage());
    }
}

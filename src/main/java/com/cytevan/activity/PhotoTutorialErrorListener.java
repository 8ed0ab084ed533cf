package com.cytevan.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

/**
 * On failure this stops whichever indicator pageMode started: refresh for 1001, load-more
 * otherwise, and a failed load-more gives its page back. Items already shown are kept.
 */
class PhotoTutorialErrorListener implements Response.ErrorListener {

    final PhotoTutorialActivity activity;
    private final int pageMode;

    PhotoTutorialErrorListener(PhotoTutorialActivity activity, int pageMode){
        this.activity = activity;
        this.pageMode = pageMode;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (pageMode == 1001) {
            activity.tutorialList.stopRefresh();
        }
        else {
            activity.tutorialList.stopLoadMore();
            activity.pageNo--;
        }

        VolleyLog.e("Error: ", error.getMessage());
    }
}

/*
 * Error callback for list requests: it ends whichever pull gesture started the request and logs
 * the Volley error message.
 */
package com.cytevan.view;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

//列表数据异步请求错误处理
class DetailErrorListener implements Response.ErrorListener {
    final NoticeView fragment;
    private final int loadMode;

    DetailErrorListener(NoticeView fragment, int loadMode) {
        this.fragment=fragment;
        this.loadMode=loadMode;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Mode 1001 ends the pull-to-refresh; any other mode ends the load-more footer.
        if (loadMode == 1001) {
            fragment.listView.stopRefresh();
        } else {
            fragment.listView.stopLoadMore();
        }
        VolleyLog.e("Error: ", error.getMessage());
    }
}

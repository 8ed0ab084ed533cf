/*
 * Volley error callback for the list requests of MyLoginActivity. It logs the error, closes the
 * loading dialog and ends whichever pull gesture started the request.
 */
package com.cytevan.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.cytevan.util.LoadingDialogManager;

class LoginErrorListener implements Response.ErrorListener {
    final MyLoginActivity activity;
    private final int requestType;

    LoginErrorListener(MyLoginActivity activity, int requestType) {
        this.activity = activity;
        this.requestType = requestType;
    }

    @Override
    public void onErrorResponse(VolleyError requestError) {
        VolleyLog.e("Error: ", requestError.getMessage());
        LoadingDialogManager.getInstance().dismiss2();
        // requestType is fixed when the request is made; only 1001 ends a refresh, and any other
        // value is treated as a load-more.
        if(this.requestType == 1001){
            this.activity.listView.stopRefresh();
        }else {
            this.activity.listView.stopLoadMore();
        }
    }
}

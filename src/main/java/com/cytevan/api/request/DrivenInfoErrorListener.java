/*
 * Logs the message of a failed driven_info request through VolleyLog. Nothing is retried, and
 * JPush is not called, so the alias and tags stay as they were.
 */
package com.cytevan.api.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

class DrivenInfoErrorListener implements Response.ErrorListener {

    final DrivenInfoTask task;

    DrivenInfoErrorListener(DrivenInfoTask task) {
        this.task = task;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

        VolleyLog.e("Error: ", volleyError.getMessage());
    }
}

/*
 * Volley error callback for requests started from AppStartActivity; on failure it only hands the
 * error message to VolleyLog and changes nothing on screen.
 */
package com.cytevan.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

class AppStartErrorListener implements Response.ErrorListener {
    final AppStartActivity activity;

    AppStartErrorListener(AppStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        VolleyLog.c("Error: ", error.getMessage());
    }
}

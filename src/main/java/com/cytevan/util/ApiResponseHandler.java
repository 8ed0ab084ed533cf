package com.cytevan.util;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Looks at a legacy API response before its parser reads it: no response (ApiClient answers null
 * when the request fails) is an error that ends the parse, and a non-zero result_code is logged
 * with its result_message.
 */
public class ApiResponseHandler {

    private static final String TAG = "ApiResponseHandler";
    private static ApiResponseHandler instance;

    public static synchronized ApiResponseHandler getInstance() {
        if (instance == null) {
            instance = new ApiResponseHandler();
        }
        return instance;
    }

    public void handleResponse(JSONObject response) throws JSONException {
        if (response == null) {
            throw new JSONException("no response");
        }
        int resultCode = response.optInt("result_code");
        if (resultCode != 0) {
            Log.w(TAG, "result_code " + resultCode + ": " + response.optString("result_message"));
        }
    }

    public void handle(JSONObject response) throws JSONException {
        handleResponse(response);
    }
}

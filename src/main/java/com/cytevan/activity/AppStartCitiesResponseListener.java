/*
 * Handles the JSON reply of the sale-city request. On a zero error code with the expected message,
 * it passes the data object's cities string to AppStartActivity.checkSaleCityFromUrl. Any other
 * code or message switches sale-city mode off.
 */
package com.cytevan.activity;

import com.android.volley.Response;
import com.cytevan.MJLApplication;

import org.json.JSONException;
import org.json.JSONObject;

class AppStartCitiesResponseListener implements Response.Listener<JSONObject> {
    final AppStartActivity activity;
    AppStartCitiesResponseListener(AppStartActivity activity){this.activity = activity;}

    @Override
    public void onResponse(JSONObject response) {
        try {
            if (response.getInt("error_code") == 0 && response.optString("error_message").equals("成功")) {
                JSONObject data = response.getJSONObject("data");
                if (data.optString("cities") != null) {
                    String cities = data.getString("cities");
                    activity.checkSaleCityFromUrl(cities);
                }
            } else {
                MJLApplication.getInstance().saleCityMode = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

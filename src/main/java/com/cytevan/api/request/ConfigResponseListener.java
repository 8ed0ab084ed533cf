/*
 * Receives the config reply queued by ConfigManager.loadConfig, applies it through applyConfig and
 * caches it in DataCache under ConfigManager's config key.
 */
package com.cytevan.api.request;

import com.android.volley.Response;
import com.cytevan.MJLApplication;
import com.cytevan.util.DataCache;

import org.json.JSONException;
import org.json.JSONObject;

class ConfigResponseListener implements Response.Listener<JSONObject> {

    final ConfigManager manager;

    ConfigResponseListener(ConfigManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        try {
            // The reply needs result_code 0 and data.method equal to config, or nothing is applied
            // or cached. optString yields an empty string when method is missing, so that case is
            // skipped without an exception.
            if (jsonObject.getInt("result_code") == 0) {
                if (jsonObject.getJSONObject("data").optString("method").equals("config")) {

                    manager.applyConfig(jsonObject);

                    DataCache.getInstance(MJLApplication.appContext).put(manager.configCacheKey, jsonObject, 604800);

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

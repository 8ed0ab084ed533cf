/*
 * Handles the downloaded region JSON by applying it through ConfigManager.applyRegions. It then
 * caches both the JSON and the version RegionUpdateThread found, under the keys ConfigManager and
 * RegionUpdateThread read.
 */
package com.cytevan.api.request;

import com.android.volley.Response;
import com.cytevan.MJLApplication;
import com.cytevan.util.DataCache;

import org.json.JSONException;
import org.json.JSONObject;

class RegionUpdateListener implements Response.Listener<JSONObject> {

    final RegionUpdateThread thread;
    private final int version;

    RegionUpdateListener(RegionUpdateThread thread, int version) {
        this.thread = thread;
        this.version = version;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        try {

            // getJSONArray throws when provinces is missing, so in that case neither the tree nor
            // the cache changes.
            if (jsonObject.getJSONArray("provinces") != null) {

                thread.manager.applyRegions(jsonObject);

                DataCache.getInstance(MJLApplication.appContext).put("Json_CheckRegionUpdates", jsonObject, 604800);
                DataCache.getInstance(MJLApplication.appContext).put("Json_CheckRegionUpdateVersions", Integer.valueOf(version), 604800);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

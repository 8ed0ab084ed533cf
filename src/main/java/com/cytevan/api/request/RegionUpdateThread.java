/*
 * Checks on a background thread whether a newer region list exists and, if so, queues its
 * download. It calls check_region_update synchronously through ApiClient.requestJson and compares
 * the returned version with the cached one. Only when the server's version is higher does it queue
 * a GET of update_url, whose RegionUpdateListener carries that version.
 */
package com.cytevan.api.request;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cytevan.MJLApplication;
import com.cytevan.util.DataCache;
import com.cytevan.util.RequestManager;

import org.json.JSONObject;

class RegionUpdateThread extends Thread {

    final ConfigManager manager;

    RegionUpdateThread(ConfigManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {

        manager.params.clear();
        manager.params.put("method", "check_region_update");

        JSONObject jsonObject = ApiClient.requestJson(null, manager.params, -6);

        try {
            if (jsonObject.getInt("result_code") == 0) {

                JSONObject dataObject = jsonObject.getJSONObject("data");
                JSONObject resultObject = dataObject.getJSONObject("result");

                int version = resultObject.getInt("version");

                String updateURL = resultObject.getString("update_url");

                // With no cached version the baseline is 0, so any positive server version
                // triggers a download. For example, cached 3 with server 4 downloads, while cached
                // 4 with server 4 does not.
                int cacheVersion = 0;
                if (DataCache.getInstance(MJLApplication.appContext).getValue("Json_CheckRegionUpdateVersions") != null) {
                    cacheVersion = (Integer) DataCache.getInstance(MJLApplication.appContext).getValue("Json_CheckRegionUpdateVersions");
                }


                if (cacheVersion < version) {

                    JsonObjectRequest jsonRequest = new JsonObjectRequest(Method.GET, updateURL, null, new RegionUpdateListener(this, version), null);
                    jsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0F));

                    RequestManager.getInstance(MJLApplication.appContext).getQueue().add(jsonRequest);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * A Runnable posted by ConfigManager.updateAliasDelayed that builds a driven_info URL for its
 * token and queues a CookieRequest on the shared Volley queue. Replies go to
 * AliasTagResponseListener, which registers the alias and tags with JPush, and failures go to
 * DrivenInfoErrorListener.
 */
package com.cytevan.api.request;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cytevan.MJLApplication;
import com.cytevan.util.RequestManager;

import java.util.HashMap;
import java.util.Map;

class DrivenInfoTask implements Runnable {

    final ConfigManager manager;
    private final String driventoken;

    DrivenInfoTask(ConfigManager manager,String driventoken) {
        this.manager = manager;
        this.driventoken = driventoken;
    }

    @Override
    public void run() {
        // A local map is used here instead of ConfigManager's params, so the report and region
        // threads cannot clear or change these entries.
        Map<String,Object> params = new HashMap<String, Object>();
        params.clear();
        params.put("method", "driven_info");
        params.put("driven_token", driventoken);
        String url = ApiClient.buildUrl(params, -5);

        try {
            JsonObjectRequest jsonRequest = new CookieRequest(this, url, null, new AliasTagResponseListener(this), new DrivenInfoErrorListener(this));
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0F));
            RequestManager.getInstance(MJLApplication.appContext).getQueue().add(jsonRequest);

        } catch (Exception e) {
           e.printStackTrace();
        }
    }
}

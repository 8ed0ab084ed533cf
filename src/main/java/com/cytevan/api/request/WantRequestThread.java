/*
 * Sends one want request in the background with the params of the TopicWantApi it was given,
 * passes the response to the shared handler, then schedules the delayed alias update; any
 * exception is printed and nothing is reported back to the caller.
 */
package com.cytevan.api.request;

import android.provider.Settings;

import com.cytevan.MJLApplication;
import com.cytevan.util.ApiResponseHandler;

import org.json.JSONObject;

class WantRequestThread extends Thread{

    final TopicWantApi api;
    WantRequestThread(TopicWantApi api) {
        this.api = api;
    }

    @Override
    public void run() {
        try {
            JSONObject responseJson = ApiClient.requestJson(null,api.params,249);
            ApiResponseHandler.getInstance().handleResponse(responseJson);
            ConfigManager.getInstance().updateAliasDelayed(Settings.Secure.getString(MJLApplication.appContext.getContentResolver(),
                    Settings.Secure.ANDROID_ID));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

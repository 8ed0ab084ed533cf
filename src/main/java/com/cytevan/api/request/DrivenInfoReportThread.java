/*
 * Sends driven_info_report with the user id, driven token and JPush id on a background thread
 * started by ConfigManager.reportDrivenInfo. It fills ConfigManager's shared params map and lets
 * ApiClient.requestJson make the call. The reply is not read, and any exception is only printed.
 */
package com.cytevan.api.request;

import android.util.Log;

class DrivenInfoReportThread extends Thread {

    final ConfigManager manager;
    private final String uid;
    private final String driventoken;
    private final String jpushId;

    DrivenInfoReportThread(ConfigManager manager, String uid, String driventoken, String jpushId) {
        this.manager = manager;
        this.uid = uid;
        this.driventoken = driventoken;
        this.jpushId = jpushId;
    }

    @Override
    public void run() {

        manager.params.clear();
        manager.params.put("method", "driven_info_report");
        manager.params.put("uid", uid);
        manager.params.put("driven_token", driventoken);
        manager.params.put("jpush_id", jpushId);

        Log.e("jpush_id", jpushId+"");

        try {
            ApiClient.requestJson(null, manager.params, -2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

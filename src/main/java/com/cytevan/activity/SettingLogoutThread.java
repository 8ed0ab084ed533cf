/*
 * Runs the blocking logout call off the UI thread. Its outcome is posted to the activity's
 * uiHandler as a bare message with no payload.
 */
package com.cytevan.activity;

import android.os.Message;

import com.cytevan.api.request.UserApi;

class SettingLogoutThread extends Thread {
    final MySettingActivity activity;

    SettingLogoutThread(MySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Message.obtain takes a message from the shared pool instead of allocating a new one.
        Message msg = Message.obtain();
        if(UserApi.getInstance().logout()) {
            msg.what = 0;
        } else {
            msg.what = 1;
        }

        activity.uiHandler.sendMessage(msg);
    }
}

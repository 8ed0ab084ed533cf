/*
 * Applies the outcome of the background logout on the UI thread. On success it hides the progress
 * bar, clears the local session, reports the device through ConfigManager and finishes with a
 * result. On failure it hides the progress bar, shows a toast and leaves the session in place.
 */
package com.cytevan.activity;

import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.cytevan.MJLApplication;
import com.cytevan.api.request.ConfigManager;
import com.cytevan.util.CookieStore;
import com.cytevan.util.DataCache;
import com.cytevan.util.UserManager;

/**
 * Receives the logout result posted by SettingLogoutThread. Acts on what 0 (success) and what 1 (failure).
 */
class SettingLogoutHandler extends Handler {
    final MySettingActivity activity;

    SettingLogoutHandler(MySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Log.d("sccuee.......", "sccuee........");
        // what == 0 means the logout request succeeded
        if(msg.what == 0) {
            activity.progressBar.setVisibility(View.GONE);

            // The cookie, the cached user and the role id are cleared together. After this,
            // LoginRequest sends no Cookie header and the user object no longer carries a role.
            CookieStore.put("cookie", null);
            DataCache.from(this.activity).remove("mCache_mUser");
            UserManager.getInstance().getUser().setRoleId(0);
            // This is stored on the application object, where other screens can read it after this
            // one closes.
            MJLApplication.getInstance().shareRequestCode = 1003;
            // -1 equals Activity.RESULT_OK, so the calling screen receives a successful result.
            activity.setResult(-1);

            // Sends "0" with the device's ANDROID_ID and its JPush registration id. It runs before
            // finish, while the activity is still usable as a context.
            ConfigManager.getInstance().reportDrivenInfo("0", Settings.Secure.getString(activity.getContentResolver(),  Settings.Secure.ANDROID_ID), JPushInterface.getRegistrationID(activity));

            activity.finish();
        } else if(msg.what == 1) {
            activity.progressBar.setVisibility(View.GONE);
            Toast.makeText(activity, "退出登录失败", Toast.LENGTH_SHORT).show();
        }

    }
}

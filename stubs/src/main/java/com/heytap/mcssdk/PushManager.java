package com.heytap.mcssdk;

import android.content.Context;

import com.heytap.mcssdk.callback.PushAdapter;

import java.util.List;

/**
 * Stand-in for the OPPO/HeyTap push SDK (com.heytap.mcssdk). Push is not rebuilt here and this machine has no HeyTap push service: register reports
 * CODE_NO_SERVICE with no token; the other calls do nothing.
 */
public class PushManager {
    /** The code this stand-in reports. */
    public static final int CODE_NO_SERVICE = -1;

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void register(Context context, String appKey, String appSecret, PushAdapter callback) {
        if (callback != null) callback.onRegister(CODE_NO_SERVICE, null);
    }

    public void requestNotificationPermission() {
    }

    public void pausePush() {
    }

    public void resumePush() {
    }

    public void setUserAccount(String account) {
    }

    public void unsetUserAccounts(List<String> accounts) {
    }
}

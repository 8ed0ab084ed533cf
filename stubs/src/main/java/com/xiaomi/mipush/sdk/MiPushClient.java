package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Xiaomi MiPush SDK (com.xiaomi.mipush.sdk). Push is not rebuilt here and this machine has no MiPush service: registering gives no
 * registration id (getRegId stays null) and no register result is broadcast.
 */
public class MiPushClient {
    private static final String TAG = "MiPushClient";

    public static void registerPush(Context context, String appId, String appKey) {
        Log.d(TAG, "not registered: no MiPush service on this machine");
    }

    public static String getRegId(Context context) {
        return null;
    }

    public static void pausePush(Context context, String category) {
    }

    public static void resumePush(Context context, String category) {
    }

    public static void setUserAccount(Context context, String userAccount, String category) {
    }

    public static void unsetUserAccount(Context context, String userAccount, String category) {
    }
}

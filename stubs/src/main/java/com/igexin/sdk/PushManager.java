package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Getui push SDK (com.igexin.sdk). Push is not rebuilt here and this machine has
 * no Getui service: nothing is started and no client id comes.
 */
public class PushManager {
    private static final String TAG = "GetuiPushManager";
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> userServiceClass) {
        Log.d(TAG, "not started: no Getui push service on this machine");
    }

    public void registerPushIntentService(Context context, Class<?> intentServiceClass) {
    }

    public void turnOnPush(Context context) {
    }

    public void turnOffPush(Context context) {
    }
}

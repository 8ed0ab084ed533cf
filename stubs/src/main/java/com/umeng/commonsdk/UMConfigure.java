package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Umeng common SDK (com.umeng.commonsdk). Umeng's services are not rebuilt here:
 * init keeps nothing and logs that nothing is reported.
 */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.d("UMConfigure", "no Umeng service on this machine: nothing is reported");
    }
}

package com.xiaomi.mipush.sdk;

import android.content.Context;

/** Stand-in for the Xiaomi MiPush SDK (com.xiaomi.mipush.sdk): the SDK's own file log, which this stand-in does not keep. */
public class Logger {
    public static void disablePushFileLog(Context context) {
    }
}

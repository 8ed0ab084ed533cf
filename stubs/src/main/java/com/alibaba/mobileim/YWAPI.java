package com.alibaba.mobileim;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Alibaba OpenIM (com.alibaba.mobileim): the SDK's entry: one kit per user id, kept for the process. */
public class YWAPI {
    private static final Map<String, YWIMKit> kits = new HashMap<>();
    private static Application application;

    public static void init(Application app, String appKey) {
        application = app;
    }

    /** The user's kit; null before init, or for an empty user id. */
    public static synchronized YWIMKit getIMKitInstance(String userId, String appKey) {
        if (application == null || userId == null || userId.isEmpty()) return null;
        YWIMKit kit = kits.get(userId);
        if (kit == null) {
            kit = new YWIMKit(new YWIMCore(userId, appKey), appKey);
            kits.put(userId, kit);
        }
        return kit;
    }

    /** The kit already made for this user id, or null. */
    static synchronized YWIMKit kitOf(String userId) {
        return kits.get(userId);
    }

    public static void enableSDKLogOutput(boolean enable) {
    }

    public static void setEnableCrashHandler(boolean enable) {
    }
}

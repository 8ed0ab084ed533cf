package com.taobao.weex;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Weex SDK (com.taobao.weex): environment settings, kept as given. */
public class WXEnvironment {
    private static final Map<String, String> customOptions = new HashMap<>();
    /**
     * Stored only; nothing here reads them to change logging.
     */
    private static boolean openDebugLog;
    private static boolean apkDebugable;

    public static void setOpenDebugLog(boolean open) {
        openDebugLog = open;
    }

    public static void setApkDebugable(boolean debugable) {
        apkDebugable = debugable;
    }

    public static void addCustomOptions(String key, String value) {
        customOptions.put(key, value);
    }
}

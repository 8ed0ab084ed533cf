package com.alibaba.wxlib.util;

import android.app.Application;

/** Stand-in for Alibaba OpenIM's base library (com.alibaba.wxlib): the application it runs in. */
public class SysUtil {
    private static Application application;

    public static void setApplication(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}

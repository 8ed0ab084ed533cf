package com.alibaba.wxlib.util.ut;

/**
 * Stand-in for Alibaba OpenIM's base library (com.alibaba.wxlib): its usage tracking, which is
 * not rebuilt; nothing is tracked.
 */
public class UTWrapper {
    public static void setEnableInitUT(boolean enable) {
    }

    public static void initOpenIM(String version) {
    }
}

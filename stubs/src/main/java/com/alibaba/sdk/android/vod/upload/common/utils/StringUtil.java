package com.alibaba.sdk.android.vod.upload.common.utils;

/** Stand-in for the Aliyun VOD upload SDK (com.alibaba.sdk.android.vod.upload): string checks. */
public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}

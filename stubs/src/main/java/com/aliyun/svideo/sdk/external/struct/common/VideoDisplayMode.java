package com.aliyun.svideo.sdk.external.struct.common;

/** Stand-in for the Aliyun short-video SDK (com.aliyun). */
public enum VideoDisplayMode {
    SCALE, FILL
}

package com.aliyun.svideo.sdk.external.struct.common;

/** Stand-in for the Aliyun short-video SDK (com.aliyun). */
public enum VideoQuality {
    SSD, HD, SD, LD, PD, EPD
}

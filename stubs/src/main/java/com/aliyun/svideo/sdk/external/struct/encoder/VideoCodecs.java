package com.aliyun.svideo.sdk.external.struct.encoder;

/** Stand-in for the Aliyun short-video SDK (com.aliyun). */
public enum VideoCodecs {
    H264_HARDWARE, H264_SOFT_OPENH264, H264_SOFT_FFMPEG
}

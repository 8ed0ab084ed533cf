package com.aliyun.svideo.sdk.external.struct.common;

/** Stand-in for the Aliyun short-video SDK (com.aliyun): a piece of a video file, from startTime to endTime (ms). */
public class AliyunVideoClip {
    public final String source;
    public final long startTime;
    public final long endTime;

    AliyunVideoClip(String source, long startTime, long endTime) {
        this.source = source;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public static class Builder {
        private String source;
        private long startTime;
        private long endTime;

        public Builder source(String source) {
            this.source = source;
            return this;
        }

        public Builder startTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder endTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        public AliyunVideoClip build() {
            return new AliyunVideoClip(source, startTime, endTime);
        }
    }
}

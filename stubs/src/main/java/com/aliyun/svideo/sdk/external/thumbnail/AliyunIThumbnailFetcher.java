package com.aliyun.svideo.sdk.external.thumbnail;

import android.graphics.Bitmap;

import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;

/** Stand-in for the Aliyun short-video SDK (com.aliyun): takes frames of a video as thumbnails. */
public interface AliyunIThumbnailFetcher {
    enum CropMode {
        Mediate, TOP
    }

    int addVideoSource(String path, long startTime, long endTime, long overlapTime);

    int setParameters(int width, int height, CropMode cropMode, VideoDisplayMode displayMode, int cacheSize);

    int requestThumbnailImage(long[] times, OnThumbnailCompletion completion);

    long getTotalDuration();

    void release();

    interface OnThumbnailCompletion {
        void onThumbnailReady(Bitmap frame, long time);

        void onError(int errorCode);
    }
}

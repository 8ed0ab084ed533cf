package com.aliyun.svideo.sdk.external.thumbnail;

import android.os.Handler;
import android.os.Looper;

import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;

/**
 * Stand-in for the Aliyun short-video SDK (com.aliyun). The frame decoder (native) is not on this machine: the duration is 0 and every request is
 * answered onError(ERROR_NO_ENGINE); no frame is made.
 */
public class AliyunThumbnailFetcherFactory {
    /** The error this stand-in reports. */
    public static final int ERROR_NO_ENGINE = -1;

    public static AliyunIThumbnailFetcher createThumbnailFetcher() {
        return new AliyunIThumbnailFetcher() {
            @Override
            public int addVideoSource(String path, long startTime, long endTime, long overlapTime) {
                return 0;
            }

            @Override
            public int setParameters(int width, int height, CropMode cropMode, VideoDisplayMode displayMode, int cacheSize) {
                return 0;
            }

            @Override
            public int requestThumbnailImage(long[] times, final OnThumbnailCompletion completion) {
                new Handler(Looper.getMainLooper()).post(() -> completion.onError(ERROR_NO_ENGINE));
                return ERROR_NO_ENGINE;
            }

            @Override
            public long getTotalDuration() {
                return 0;
            }

            @Override
            public void release() {
            }
        };
    }
}

package com.aliyun.svideo.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

/**
 * Stand-in for the Aliyun short-video SDK (com.aliyun). The player engine (native) is not on this machine: setting a source tells the callback
 * onError(ERROR_NO_ENGINE); nothing plays.
 */
public class AliyunSVideoPlayerCreator {
    /** The error this stand-in reports. */
    public static final int ERROR_NO_ENGINE = -1;

    public static AliyunISVideoPlayer createPlayer() {
        return new AliyunISVideoPlayer() {
            private PlayerCallback callback;

            @Override
            public void init(Context context) {
            }

            @Override
            public void setPlayerCallback(PlayerCallback callback) {
                this.callback = callback;
            }

            @Override
            public void setDisplay(Surface surface) {
            }

            @Override
            public void setDisplaySize(int width, int height) {
            }

            @Override
            public void setSource(String path) {
                final PlayerCallback cb = callback;
                if (cb != null) new Handler(Looper.getMainLooper()).post(() -> cb.onError(ERROR_NO_ENGINE));
            }

            @Override
            public void seek(long timeMs) {
            }

            @Override
            public void stop() {
            }

            @Override
            public void release() {
                callback = null;
            }
        };
    }
}

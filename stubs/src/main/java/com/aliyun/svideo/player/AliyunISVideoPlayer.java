package com.aliyun.svideo.player;

import android.content.Context;
import android.view.Surface;

/** Stand-in for the Aliyun short-video SDK (com.aliyun): a player for a local video. */
public interface AliyunISVideoPlayer {
    void init(Context context);

    void setPlayerCallback(PlayerCallback callback);

    void setDisplay(Surface surface);

    void setDisplaySize(int width, int height);

    void setSource(String path);

    void seek(long timeMs);

    void stop();

    void release();
}

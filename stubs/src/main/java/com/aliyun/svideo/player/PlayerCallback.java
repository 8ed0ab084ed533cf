package com.aliyun.svideo.player;

/** Stand-in for the Aliyun short-video SDK (com.aliyun): hears a player. */
public interface PlayerCallback {
    void onPlayComplete();

    void onDataSize(int width, int height);

    void onError(int errorCode);
}

package com.aliyun.editor;

/** Stand-in for the Aliyun short-video SDK (com.aliyun): hears an editor's playback. */
public interface EditorCallBack {
    void onEnd(int state);

    void onError(int errorCode);

    int onCustomRender(int srcTextureID, int width, int height);

    int onTextureRender(int srcTextureID, int width, int height);

    void onPlayProgress(long currentPlayTime, long currentStreamPlayTime);

    void onDataReady();
}

package com.aliyun.qupai.editor;

import android.content.Context;
import android.view.SurfaceView;
import android.view.TextureView;

/** Stand-in for the Aliyun short-video SDK (com.aliyun): plays and edits a project. */
public interface AliyunIEditor {
    int init(SurfaceView surfaceView, Context context);

    void setDisplayView(SurfaceView surfaceView);

    void setDisplayView(TextureView textureView);

    void setFillBackgroundColor(int color);

    int play();

    int pause();

    int resume();

    int replay();

    boolean isPlaying();

    void onDestroy();
}

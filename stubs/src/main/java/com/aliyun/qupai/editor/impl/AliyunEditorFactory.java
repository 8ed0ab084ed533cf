package com.aliyun.qupai.editor.impl;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.TextureView;
import android.content.Context;

import com.aliyun.editor.EditorCallBack;
import com.aliyun.qupai.editor.AliyunIEditor;

/**
 * Stand-in for the Aliyun short-video SDK (com.aliyun). The editing engine (native) is not on this machine: init returns ERROR_NO_ENGINE, and play,
 * resume and replay tell the callback onError(ERROR_NO_ENGINE); nothing plays.
 */
public class AliyunEditorFactory {
    /** The error this stand-in reports. */
    public static final int ERROR_NO_ENGINE = -1;

    public static AliyunIEditor creatAliyunEditor(Uri projectUri, EditorCallBack callBack) {
        return new Editor(callBack);
    }

    private static final class Editor implements AliyunIEditor {
        private final EditorCallBack callBack;

        Editor(EditorCallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        public int init(SurfaceView surfaceView, Context context) {
            return ERROR_NO_ENGINE;
        }

        @Override
        public void setDisplayView(SurfaceView surfaceView) {
        }

        @Override
        public void setDisplayView(TextureView textureView) {
        }

        @Override
        public void setFillBackgroundColor(int color) {
        }

        @Override
        public int play() {
            return fail();
        }

        @Override
        public int pause() {
            return 0;
        }

        @Override
        public int resume() {
            return fail();
        }

        @Override
        public int replay() {
            return fail();
        }

        @Override
        public boolean isPlaying() {
            return false;
        }

        @Override
        public void onDestroy() {
        }

        private int fail() {
            if (callBack != null) new Handler(Looper.getMainLooper()).post(() -> callBack.onError(ERROR_NO_ENGINE));
            return ERROR_NO_ENGINE;
        }
    }
}

package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Stand-in for Tencent LiteAV (com.tencent.rtmp): a live pusher. There is no camera capture or encoder here: startPusher answers the listener
 * PUSH_ERR_NO_ENCODER and nothing is sent.
 */
public class TXLivePusher {
    private ITXLivePushListener listener;
    private TXLivePushConfig config;

    public TXLivePusher(Context context) {
    }

    public void setConfig(TXLivePushConfig config) {
        this.config = config;
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
    }

    /**
     * Empty: no camera opens and the view stays black, while LiteAV shows the preview in it.
     */
    public void startCameraPreview(TXCloudVideoView view) {
    }

    public void stopCameraPreview(boolean clearLastFrame) {
    }

    public int startPusher(String url) {
        TXLiveEngine.post(() -> {
            if (listener != null) listener.onPushEvent(TXLiveEngine.PUSH_ERR_NO_ENCODER, TXLiveEngine.message());
        });
        return 0;
    }

    public void stopPusher() {
    }

    public void pausePusher() {
    }

    public void resumePusher() {
    }

    public void switchCamera() {
    }

    public void setVideoQuality(int quality, boolean adjustBitrate, boolean adjustResolution) {
    }

    /**
     * Always false: no filter is applied.
     */
    public boolean setBeautyFilter(int style, int beautyLevel, int whiteningLevel, int ruddyLevel) {
        return false;
    }
}

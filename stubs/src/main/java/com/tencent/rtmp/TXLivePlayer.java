package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Stand-in for Tencent LiteAV (com.tencent.rtmp): a live player. There is no decoder here: startPlay answers the listener PLAY_ERR_NO_DECODER
 * and nothing plays.
 */
public class TXLivePlayer {
    private ITXLivePlayListener listener;
    private TXCloudVideoView view;
    private TXLivePlayConfig config;

    public TXLivePlayer(Context context) {
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.view = view;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    /**
     * Returns 0, LiteAV's success code, even though the only event that follows is the decoder
     * error.
     */
    public int startPlay(String url, int type) {
        TXLiveEngine.post(() -> {
            if (listener != null) listener.onPlayEvent(TXLiveEngine.PLAY_ERR_NO_DECODER, TXLiveEngine.message());
        });
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        return 0;
    }

    public void pause() {
    }

    public void resume() {
    }

    /**
     * Always false here, while LiteAV reports true during playback.
     */
    public boolean isPlaying() {
        return false;
    }

    public void setRenderMode(int mode) {
    }

    public void setRenderRotation(int rotation) {
    }
}

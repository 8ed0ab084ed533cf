package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Stand-in for Tencent LiteAV (com.tencent.rtmp): a VOD player. There is no decoder here: startPlay answers the listener PLAY_ERR_NO_DECODER
 * (2101, which the app takes for a failed decode) and nothing plays.
 */
public class TXVodPlayer {
    private ITXVodPlayListener vodListener;
    private ITXLivePlayListener playListener;
    private TXCloudVideoView view;
    private TXVodPlayConfig config;
    private boolean mute;
    private boolean loop;

    public TXVodPlayer(Context context) {
    }

    public void setConfig(TXVodPlayConfig config) {
        this.config = config;
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.view = view;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.vodListener = listener;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.playListener = listener;
    }

    /**
     * Returns 0, LiteAV's success code, though only the decoder error follows.
     */
    public int startPlay(String url) {
        TXLiveEngine.post(() -> {
            if (vodListener != null) vodListener.onPlayEvent(this, TXLiveEngine.PLAY_ERR_NO_DECODER, TXLiveEngine.message());
            if (playListener != null) playListener.onPlayEvent(TXLiveEngine.PLAY_ERR_NO_DECODER, TXLiveEngine.message());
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
     * Empty, so the position never moves.
     */
    public void seek(float seconds) {
    }

    /**
     * Always false, unlike LiteAV during playback.
     */
    public boolean isPlaying() {
        return false;
    }

    /**
     * Kept only: there is no audio to mute.
     */
    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setRate(float rate) {
    }

    public void setRenderMode(int mode) {
    }

    public void setRenderRotation(int rotation) {
    }

    /**
     * Always false, so hardware decoding is never reported as enabled.
     */
    public boolean enableHardwareDecode(boolean enable) {
        return false;
    }
}

package com.obrania.core;

import android.content.Context;
import android.view.View;

/**
 * A video player with its view, as SkinVideoView drives it. Events go to the listener set here.
 */
public abstract class PlayerViewCompat {
    protected OnEventListener onEventListener;

    public PlayerViewCompat(Context context) {
    }

    public void setOnEventListener(OnEventListener onEventListener) {
        this.onEventListener = onEventListener;
    }

    public abstract View getVideoView();

    public abstract void startPlay(String url, VideoInfo.Format format);

    public abstract String getPlayUrl();

    public abstract boolean isPlaying();

    public abstract void pause();

    public abstract void resume();

    public abstract void releasePlayer();

    /**
     * @param position seconds
     */
    public abstract void seekTo(long position);

    /**
     * @return seconds
     */
    public abstract long getCurrentPosition();

    /**
     * @return seconds
     */
    public abstract long getDuration();

    public abstract void setLooping(boolean loop);

    public abstract void setRate(float rate);

    public abstract void setRenderRotation(int rotation);
}

/*
 * Defines an abstract video player that a concrete engine extends. Playback calls are abstract,
 * and events go back through a single public OnEventListener field. The constructor takes a
 * context and URI but keeps neither, so a subclass must use them itself.
 */
package com.cytevan.views.videoviews;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;

public abstract class MediaPlayerCompat {

    /**
     * Public so subclasses read it directly; only one listener is held at a time.
     */
    public OnEventListener onEventListener;

    public interface OnEventListener {

        public void onReady();

        public void onEnded();

        public void onBuffring(int percent);

        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

        public void onError(Exception e, int what, int extra);
    }

    /**
     * Both arguments are ignored here.
     */
    public MediaPlayerCompat(Context application, Uri uri) {
    }

    public abstract void releasePlayer();

    public abstract void preparePlayer(boolean play);

    public abstract void setSurface(Surface surface);

    public abstract void setScreenOnWhilePlaying(boolean screenOn);

    public abstract void seekTo(long positionMs);

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract void pause();

    public abstract void resume();

    public abstract void setLooping(boolean looping);

    public void setOnEventListener(OnEventListener onEventListener) {
        this.onEventListener = onEventListener;
    }


    /**
     * Clears the listener whatever the argument is, even if a different listener is installed.
     */
    public void removeOnEventListener(OnEventListener onEventListener) {
        this.onEventListener = null;
    }

    public abstract void setAudioSessionId(int sessionId);

    public abstract int getAudioSessionId();

    public abstract boolean isPlaying();
}

/*
 * Generic player contract, marked for the UI thread, where T is the engine-specific player object
 * that getReuseViewPlayer and setReuseViewPlayer pass between instances.
 */
package com.cytevan.media.player;

import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.cytevan.media.listener.VideoPlayerListener;

@UiThread
public interface VideoPlayer<T> {

    SurfaceView getSurfaceView();

    View getVideoView();

    T getReuseViewPlayer();

    void pause();

    void resume();

    void setFullScreenRenderMode(boolean isFullscreen);

    /**
     * Position is in whole seconds.
     */
    void seekToDuration(long progressInSecond);

    void setListener(@NonNull VideoPlayerListener listener);

    void setRate();

    void setVolume(float leftVolume, float rightVolume);

    void setVolumeMute(boolean mute);

    void start(@NonNull VideoBean videoBean);

    void stop();

    void release();

    void setReuseViewPlayer(@NonNull T playerForReuseView);

    boolean isPlaying();

}

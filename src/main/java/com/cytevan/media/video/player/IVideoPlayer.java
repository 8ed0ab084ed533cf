/*
 * Player contract, marked for the UI thread, that separates the user's pause and resume from
 * lifecycle pause and resume. pauseFromLifecycle and resumeFromLifecycle return whether they
 * acted, so a host resumes only what the lifecycle paused. In the VideoPlayer implementation, play
 * resumes when a position is saved and otherwise starts, and stop returns the last position in
 * seconds.
 */
package com.cytevan.media.video.player;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.cytevan.media.player.VideoBean;
import com.cytevan.media.video.listener.IVideoPlayerListener;
import com.cytevan.media.video.view.VideoView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @package com.cytevan.media.video.player
 * @describe IVideoPlayer {@link IVideoPlayer}
 */

@UiThread
public interface IVideoPlayer {

    int RENDER_MODE_FULL_FILL_SCREEN = 0;
    int RENDER_MODE_ADJUST_RESOLUTION = 1;

    @IntDef({RENDER_MODE_FULL_FILL_SCREEN, RENDER_MODE_ADJUST_RESOLUTION})
    @Retention(RetentionPolicy.SOURCE)
    @interface FullScreenFlag {}

    void addListener(@NonNull IVideoPlayerListener listener);

    VideoView getVideoView();

    boolean isPlaying();

    void play(@NonNull VideoBean videoBean);

    //resume from playingProgress;
    void resume(); //暂停恢复播放

    boolean resumeFromLifecycle(); //this is paused from Activity's lifecycle callback,返回true：说明resume调用成功;返回false：说明resume调用失败，并不是通过lifecycle暂停的

    void pause();

    //pause and stop
    int stop(); //暂停停止播放，stop后Activity不能resume，只能播放

    boolean pauseFromLifecycle(); //返回true：说明pause调用成功;返回false：说明pause调用失败，无法通过lifecycle暂停

    void release();

    void removeListener(@NonNull IVideoPlayerListener listener);

    void setLoop(boolean loop);

    void seek(int progressInSecond);

    void setMute(boolean mute);

    void setRenderMode(@FullScreenFlag int renderMode);

    void setVideoView(VideoView videoView);

    void start(@NonNull VideoBean videoBean);
}

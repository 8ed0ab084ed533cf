/*
 * Implements IVideoPlayer over a TXVodPlayer it creates itself; if creation fails, every engine
 * call is skipped. SDK play events are translated and sent to a list of IVideoPlayerListener
 * objects in registration order. Besides a playing flag, it keeps the last reported position in
 * seconds, which play uses to choose between resume and a fresh start and which stop returns. A
 * further flag records that the last pause came from the lifecycle, so resumeFromLifecycle undoes
 * only that one. start needs setVideoView to have been called first.
 */
package com.cytevan.media.video.player;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytevan.core.support.Config;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.media.player.VideoBean;
import com.cytevan.media.video.listener.IVideoPlayerListener;
import com.cytevan.media.video.view.VideoView;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * @package com.cytevan.media.video.player
 * @describe VideoPlayer {@link VideoPlayer}
 */

public class VideoPlayer implements IVideoPlayer, ITXVodPlayListener {

    /**
     * Duplicates are allowed and each copy is called in order; removeListener drops one copy at a
     * time.
     */
    @NonNull
    private List<IVideoPlayerListener> listeners = new ArrayList<>();

    /**
     * Null if creating the TXVodPlayer threw; every method that touches it checks for null first.
     */
    @Nullable
    private TXVodPlayer vodPlayer;

    private VideoView videoView;

    private static final int RESERVED_FLAG = 2;

    private boolean playing;

    /**
     * Set by setVideoView and cleared by release; start does nothing while it is false.
     */
    private boolean videoViewAttached = false;

    /**
     * True only between a successful pauseFromLifecycle and the next resume, start or
     * resumeFromLifecycle.
     */
    private boolean pausedFromLifecycle = false;

    /**
     * Last position in seconds from a progress event. start, stop and completion reset it to 0,
     * and play treats a positive value as resumable.
     */
    private int playingProgress;

    /**
     * Errors in creating or configuring the SDK player, native link errors included, are caught. A
     * toast shows only in debug builds, and the stack trace is printed.
     */
    public VideoPlayer(@NonNull Context context) {
        try {
            vodPlayer = new TXVodPlayer(context);
            vodPlayer.setVodListener(this);
            vodPlayer.setRenderMode(0);
            vodPlayer.setRenderRotation(0);
            vodPlayer.setConfig(new TXVodPlayConfig());//默认配置
        } catch (Exception | UnsatisfiedLinkError exception) {
            if (Config.DEBUG) {
                XToastUtil.showToast("播放器初始化失败");
            }
            exception.printStackTrace();
        }
    }

    @Override
    public void addListener(@NonNull IVideoPlayerListener listener) {
        listeners.add(listener);
    }

    @Override
    public VideoView getVideoView() {
        return videoView;
    }

    /**
     * Asks the SDK rather than the local playing flag, so the two can differ; returns false when
     * no engine exists.
     */
    @Override
    public boolean isPlaying() {
        if (vodPlayer != null) {
            return vodPlayer.isPlaying();
        } else {
            return false;
        }
    }

    /**
     * Only the video size is forwarded, to every listener, and Bundle.getInt yields 0 for a
     * missing key.
     */
    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {
        int width = bundle.getInt("VIDEO_WIDTH");
        int height = bundle.getInt("VIDEO_HEIGHT");

        for (IVideoPlayerListener listener : listeners) {
            listener.onVideoSize(width, height);
        }
    }

    @Override
    public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {
        // 2004 sets playing and reports prepared; 2003 below also sets playing, so progress starts
        // flowing after either.
        if (event == 2004) {
            playing = true;
            for (IVideoPlayerListener listener : listeners) {
                listener.onPrepared();
            }
        } else if (event == 2005) {
            // Progress events that arrive while playing is false are dropped, so playingProgress
            // keeps the value it had before a pause.
            if (!playing)
                return;
            playingProgress = bundle.getInt("EVT_PLAY_PROGRESS");
            int totalDurationInSecond = bundle.getInt("EVT_PLAY_DURATION");
            playing = true;
            BigDecimal progress;
            if (totalDurationInSecond != 0) {
                // The cast avoids integer division. For 30 of 90 seconds the ratio 0.333 rounds
                // half up to 0.33, and a zero total reports 0.00.
                progress = new BigDecimal((double) playingProgress / totalDurationInSecond)
                        .setScale(RESERVED_FLAG, BigDecimal.ROUND_HALF_UP);
            } else {
                progress = new BigDecimal(0)
                        .setScale(RESERVED_FLAG, BigDecimal.ROUND_HALF_UP);
            }
            // On every tick, each listener gets the total before the position.
            for (IVideoPlayerListener listener : listeners) {
                listener.onTotalDuration(totalDurationInSecond);
                listener.onPlayingUpdate(playingProgress, progress);
            }
        } else if (event == 2006) {
            // Resetting the position makes the next play call start over instead of resuming.
            playing = false;
            //播放结束时，进度为为0
            playingProgress = 0;
            for (IVideoPlayerListener listener : listeners) {
                listener.onCompletion();
            }
        } else if (event == -2301) {
            // Errors clear playing and pass fixed codes -101 and -102, the same values as the
            // ERROR_ constants of VideoPlayerListener, without stopping the engine.
            playing = false;
            for (IVideoPlayerListener listener : listeners) {
                listener.onError(-101, "网络已断开");
            }
        } else if (event == 2101 || event == 2102) {
            playing = false;
            for (IVideoPlayerListener listener : listeners) {
                listener.onError(-102, "视频或音频解码失败");
            }
        } else if (event == 2003){
            playing = true;
            for (IVideoPlayerListener listener : listeners) {
                listener.onReceiveFirstIFrame();
            }
        } else if (event == 2007) {
            for (IVideoPlayerListener listener : listeners) {
                listener.onLoading();
            }
        }
    }

    /**
     * A plain pause clears playing but leaves pausedFromLifecycle as it was.
     */
    @Override
    public void pause() {
        playing = false;
        if (vodPlayer != null) {
            vodPlayer.pause();
        }
        for (IVideoPlayerListener listener : listeners) {
            listener.onPause();
        }
    }

    /**
     * Acts only when the engine says it is playing, so a video the user already paused is not
     * marked and will not be resumed by resumeFromLifecycle. Unlike pause, it leaves the local
     * playing flag set.
     */
    @Override
    public boolean pauseFromLifecycle() {
        if (vodPlayer != null && vodPlayer.isPlaying()){
            pausedFromLifecycle = true;
            vodPlayer.pause();
            for (IVideoPlayerListener listener : listeners) {
                listener.onPause();
            }
            return true;
        }
        return false;
    }

    /**
     * A positive saved position means playback was paused mid-video, so the engine is resumed and
     * the bean is not read. Otherwise the bean's URL starts from the beginning: after a pause at
     * 42 seconds play resumes, while after completion or stop the position is 0 and play calls
     * start.
     */
    @Override
    public void play(@NonNull VideoBean videoBean) {
        if (playingProgress > 0){
            resume();
        } else {
            start(videoBean);
        }
    }

    /**
     * Stops with the last frame cleared and detaches the view, so start is refused until
     * setVideoView is called again; the listeners and the engine are kept.
     */
    @Override
    public void release() {
        if (vodPlayer != null) {
            vodPlayer.stopPlay(true); // true 代表清除最后一帧画面
            vodPlayer.setPlayerView((TXCloudVideoView) null);
        }
        videoView = null;
        videoViewAttached = false;
    }

    @Override
    public void removeListener(@NonNull IVideoPlayerListener listener) {
        listeners.remove(listener);
    }

    /**
     * Clears the lifecycle flag, so a later resumeFromLifecycle does nothing; the engine's resume
     * is called even if nothing was started.
     */
    @Override
    public void resume() {
        playing = true;
        pausedFromLifecycle = false;
        if (vodPlayer != null) {
            vodPlayer.resume();
        }
        for (IVideoPlayerListener listener : listeners) {
            listener.onResume();
        }
    }

    //resume from lifecycle
    @Override
    public boolean resumeFromLifecycle() {
        // Returns false without touching the engine unless the last pause came from
        // pauseFromLifecycle; the flag is cleared here, and resume clears it again.
        if (pausedFromLifecycle){
            pausedFromLifecycle = false;
            resume();
            return true;
        }
        return false;
    }

    /**
     * Seconds go straight to the engine; playingProgress changes only with the next progress
     * event.
     */
    @Override
    public void seek(int progressInSecond) {
        if (vodPlayer != null) {
            vodPlayer.seek(progressInSecond);
        }
    }

    @Override
    public void setLoop(boolean loop) {
        if (vodPlayer != null) {
            vodPlayer.setLoop(loop);
        }
    }

    @Override
    public void setMute(boolean mute) {
        if (vodPlayer != null){
            vodPlayer.setMute(mute);
        }
    }

    @Override
    public void setRenderMode(@FullScreenFlag int renderMode) {
        if (vodPlayer != null){
            vodPlayer.setRenderMode(renderMode);
        }
    }

    /**
     * The attached flag is set even when no engine exists, so start passes its check and then
     * skips startPlay.
     */
    @Override
    public void setVideoView(@NonNull VideoView videoView) {
        this.videoView = videoView;
        if (vodPlayer != null){
            vodPlayer.setPlayerView(videoView);
        }
        videoViewAttached = true;
    }

    /**
     * Returns with no callback for an empty URL or before setVideoView. Otherwise listeners get
     * onStartPrepare first, then the saved position and lifecycle flag are reset and the URL goes
     * to the engine. playing stays false until event 2004 or 2003.
     */
    @Override
    public void start(@NonNull VideoBean videoBean) {
        if (XTextUtil.isEmpty(videoBean.getUrl())) {
            return;
        }
        if (!videoViewAttached){
            return;
        }
        for (IVideoPlayerListener listener : listeners) {
            listener.onStartPrepare();
        }
        playingProgress = 0;
        pausedFromLifecycle = false;
        if (vodPlayer != null) {
            vodPlayer.startPlay(videoBean.getUrl());
        }
    }

    /**
     * Returns the position where playback stopped and then zeroes it: stopping at 57 seconds
     * returns 57, and the next play starts over. stopPlay(false) keeps the last frame, unlike
     * release. With no engine, nothing is reset and no callback fires.
     */
    @Override
    public int stop() {
        if (vodPlayer != null) {
            int currentPlayingProgress = playingProgress;
            playing = false;
            vodPlayer.stopPlay(false);
            playingProgress = 0;
            for (IVideoPlayerListener listener : listeners) {
                listener.onStop();
            }
            return currentPlayingProgress;
        } else {
            return playingProgress;
        }
    }
}

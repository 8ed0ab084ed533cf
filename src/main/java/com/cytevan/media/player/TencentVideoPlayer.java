/*
 * Adapts a TXVodPlayer to the VideoPlayer interface. It owns a TXCloudVideoView as the render
 * target, registers itself as the SDK's play listener, and turns the SDK's numeric play events and
 * net-status bundles into VideoPlayerListener callbacks. The playing flag is kept locally: the
 * prepared event and resume set it, and pause, stop, release, completion and errors clear it.
 * Passing another player to the constructor or to setReuseViewPlayer moves that player's
 * TXVodPlayer onto this instance's view, so one SDK player can move between views.
 */
package com.cytevan.media.player;

import android.content.Context;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytevan.core.support.utils.ReflectionUtils;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.media.listener.VideoPlayerListener;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.math.BigDecimal;

/**
 * @package com.cytevan.media.player
 * @describe 腾讯的视频播放器
 */

public class TencentVideoPlayer implements VideoPlayer<TXVodPlayer>, ITXVodPlayListener {

    /**
     * Created anew in each constructor and never replaced; the SDK player is bound to it, and
     * release destroys it.
     */
    @NonNull
    private TXCloudVideoView cloudVideoView;

    /**
     * Either created here or taken from another player, and reassigned by setReuseViewPlayer.
     */
    @NonNull
    private TXVodPlayer vodPlayer;

    /**
     * Decimal places kept in progress fractions, so a ratio of 0.3333 is reported as 0.33.
     */
    private static final int RESERVED_FLAG = 2;

    /**
     * Local mirror of the play state, not read from the SDK; progress events are dropped while it
     * is false.
     */
    private boolean playing;

    @Nullable
    private VideoPlayerListener listener;

    public TencentVideoPlayer(
            @NonNull Context context
    ) {
        this(context, null);
    }

    /**
     * With a null reuseViewPlayer, a new TXVodPlayer is created and set to render mode 0, rotation
     * 0 and a default config. Otherwise the other player's TXVodPlayer is taken as it is and keeps
     * its settings.
     */
    public TencentVideoPlayer(
            @NonNull Context context, @Nullable VideoPlayer<TXVodPlayer> reuseViewPlayer
    ) {
        boolean isCreate = reuseViewPlayer == null;
        cloudVideoView = new TXCloudVideoView(context);
        if (isCreate) {
            vodPlayer = new TXVodPlayer(context);
        } else {
            vodPlayer = reuseViewPlayer.getReuseViewPlayer();
        }
        // Binding the view may throw; the failure is ignored, so construction still completes and
        // the listener is still attached.
        try {
            vodPlayer.setPlayerView(cloudVideoView);
        } catch (Exception ignored){ }

        vodPlayer.setVodListener(this);
        if (isCreate) {
            vodPlayer.setRenderMode(0);
            vodPlayer.setRenderRotation(0);
            vodPlayer.setConfig(new TXVodPlayConfig());//默认配置
        }
    }

    @NonNull
    public TXCloudVideoView getCloudVideoView() {
        return cloudVideoView;
    }

    /**
     * Returns the same TXCloudVideoView as getCloudVideoView, typed as a plain View.
     */
    @Override
    public View getVideoView() {
        return cloudVideoView;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    /**
     * Reads size and speed from the SDK status bundle, where Bundle.getInt yields 0 for a missing
     * key, and forwards both unchanged.
     */
    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

        int width = bundle.getInt("VIDEO_WIDTH");
        int height = bundle.getInt("VIDEO_HEIGHT");
        int netSpeed = bundle.getInt("NET_SPEED");

        if (listener != null) {
            listener.onVideoSize(width, height);
            listener.onReceiveSpeed(netSpeed);
        }
    }

    @Override
    public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {
        // Event 2004 sets playing and reports prepared; until then, progress events are ignored.
        if (event == 2004) {
            playing = true;
            if (listener != null) {
                listener.onPrepared();
            }
        } else if (event == 2005) {
            // Progress is dropped until 2004 or resume sets playing, and again after pause, stop,
            // completion or an error clears it.
            if (!playing)
                return;

            int currentProgressInSecond = bundle.getInt("EVT_PLAY_PROGRESS");
            int totalDurationInSecond = bundle.getInt("EVT_PLAY_DURATION");
            playing = true;
            BigDecimal progress;
            if (totalDurationInSecond != 0) {
                // The double cast avoids integer division. For 45 of 120 seconds the ratio 0.375
                // rounds half up to 0.38, and a zero total reports 0.00 instead of dividing by
                // zero.
                progress = new BigDecimal((double) currentProgressInSecond / totalDurationInSecond)
                        .setScale(RESERVED_FLAG, BigDecimal.ROUND_HALF_UP);
            } else {
                progress = new BigDecimal(0)
                        .setScale(RESERVED_FLAG, BigDecimal.ROUND_HALF_UP);
            }
            // Each tick resends the total duration, and the buffering and playing callbacks both
            // receive the same playback values.
            if (listener != null) {
                listener.onTotalDuration(totalDurationInSecond);
                listener.onBufferingUpdate(currentProgressInSecond, progress);
                listener.onPlayingUpdate(currentProgressInSecond, progress);
            }
        } else if (event == 2006) {
            playing = false;
            if (listener != null) {
                listener.onCompletion();
            }
        } else if (event == -2301) {
            playing = false;
            if (listener != null) {
                listener.onError(VideoPlayerListener.ERROR_NETWORK_DISCONNECT, "网络已断开");
            }
        } else if (event == 2101 || event == 2102) {
            playing = false;
            if (listener != null) {
                listener.onError(VideoPlayerListener.ERROR_DECODE_FAIL, "视频或音频解码失败");
            }
        }
    }

    /**
     * Clears playing before the SDK call, so progress events that arrive afterwards are dropped.
     */
    @Override
    public void pause() {
        playing = false;
        vodPlayer.pause();
        if (listener != null) {
            listener.onVideoPause();
        }
    }

    /**
     * Stops with the last frame cleared, then removes and destroys the view; no listener callback
     * is sent.
     */
    @Override
    public void release() {
        playing = false;
        vodPlayer.stopPlay(true); // true 代表清除最后一帧画面
        cloudVideoView.removeVideoView();
        cloudVideoView.onDestroy();
    }

    @Override
    public void resume() {
        playing = true;
        vodPlayer.resume();
        if (listener != null) {
            listener.onVideoResume();
        }
    }

    /**
     * Narrows seconds to int through Long.intValue, so values beyond the int range wrap around.
     */
    @Override
    public void seekToDuration(long progressInSecond) {
        vodPlayer.seek(Long.valueOf(progressInSecond).intValue());
    }

    /**
     * Both branches use render mode 1; fullscreen only adds a rotation of 270.
     */
    @Override
    public void setFullScreenRenderMode(boolean isFullscreen) {
        if (isFullscreen) {
            vodPlayer.setRenderMode(1);
            vodPlayer.setRenderRotation(270);
        } else {
            vodPlayer.setRenderMode(1);
            vodPlayer.setRenderRotation(0);
        }
    }

    @Override
    public void setListener(@NonNull VideoPlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public void setRate() {

    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        vodPlayer.setMute(false);
    }

    @Override
    public void setVolumeMute(boolean mute) {
        vodPlayer.setMute(mute);
    }

    /**
     * An empty URL returns silently with no callback. Otherwise onStartPrepare fires before
     * startPlay, and playing stays false until the SDK sends event 2004.
     */
    @Override
    public void start(@NonNull VideoBean videoBean) {
        if (XTextUtil.isEmpty(videoBean.getUrl())) {
            return;
        }
        if (listener != null) {
            listener.onStartPrepare();
        }
        vodPlayer.startPlay(videoBean.getUrl());
    }

    /**
     * Stops the same way release does but keeps the view, and notifies onVideoStop.
     */
    @Override
    public void stop() {
        playing = false;
        vodPlayer.stopPlay(true);
        if (listener != null) {
            listener.onVideoStop();
        }
    }

    /**
     * Returns null; the picture is rendered into the TXCloudVideoView given by getVideoView.
     */
    @Override
    public SurfaceView getSurfaceView() {
        return null;
    }

    /**
     * Hands out the SDK player, so another TencentVideoPlayer can take it over through its
     * constructor or setReuseViewPlayer.
     */
    @Override
    public TXVodPlayer getReuseViewPlayer() {
        return vodPlayer;
    }

    /**
     * Takes over another player's TXVodPlayer. The view that player currently holds is read by
     * reflection from its mTXCloudVideoView field and rebound only when it is not this view, and
     * any exception there is ignored. The play listener is then set to this instance whatever
     * happened.
     */
    @Override
    public void setReuseViewPlayer(@NonNull TXVodPlayer playerForReuseView) {
        vodPlayer = playerForReuseView;
        try {
            Object playerView = ReflectionUtils.getFieldValue(vodPlayer, "mTXCloudVideoView");
            if (playerView != cloudVideoView){
                vodPlayer.setPlayerView(cloudVideoView);
            }
        } catch (Exception ignored){ }
        vodPlayer.setVodListener(this);
    }

}

/*
 * Adapts the TXVodPlayer from the Tencent player SDK to the PlayerViewCompat interface, rendering
 * into a TXCloudVideoView it creates. Commands such as pause, resume, seek and rate go straight to
 * the player, while position, duration and the playing flag are cached from onPlayEvent callbacks
 * and returned by the getters. Player events become onEventListener calls for ready, progress, end
 * and error.
 */
package com.obrania.core.player;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.obrania.core.OnEventListener;
import com.obrania.core.PlayerViewCompat;
import com.obrania.core.VideoInfo;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXPlayerView extends PlayerViewCompat implements ITXVodPlayListener {

    TXCloudVideoView videoView;

    TXVodPlayer vodPlayer;

    /**
     * Stays empty until startPlay receives a non-null URL.
     */
    String playUrl = "";

    /**
     * Tracked here by pause, resume and play events rather than read from the player.
     */
    boolean playing;

    int duration;

    /**
     * Position and duration come from the progress event and stay 0 until the first one arrives.
     */
    int currentPosition;


    public TXPlayerView(Context context) {
        // Uses render mode 0 when none is given.
        this(context, 0);
    }

    public TXPlayerView(Context context, int render) {
        super(context);
        videoView = new TXCloudVideoView(context);
        vodPlayer = new TXVodPlayer(context);
        vodPlayer.setPlayerView(videoView);
        vodPlayer.setVodListener(this);
        // The render value is passed to the player unchanged.
        vodPlayer.setRenderMode(render);
        vodPlayer.setRenderRotation(0);
        TXVodPlayConfig mPlayConfig = new TXVodPlayConfig();
        vodPlayer.setConfig(mPlayConfig);
    }



    @Override
    public long getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public String getPlayUrl() {
        return playUrl;
    }

    @Override
    public View getVideoView() {
        return videoView;
    }


    @Override
    public boolean isPlaying() {
        return playing;
    }


    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        Log.d("onPlayEvent", "onPlayEvent:" + event);
        // 2004: playback began, 2005: progress, 2006: playback ended, -2301: network disconnected
        if (event == 2004) {
            if (onEventListener != null) {
                onEventListener.onReady();
            }
            playing = true;
        } else if (event == 2005) {
            // A progress event with the same position as the last one is read as stalled and
            // clears playing, while a changed position sets it. Example: positions 12 then 12 give
            // false, 12 then 13 give true.
            if (currentPosition == param.getInt("EVT_PLAY_PROGRESS")) {
                playing = false;
            } else {
                playing = true;
            }
            currentPosition = param.getInt("EVT_PLAY_PROGRESS");
            duration = param.getInt("EVT_PLAY_DURATION");
            if (onEventListener != null) {
                // Each progress event passes the new position on through onBuffring.
                onEventListener.onBuffring(currentPosition);
            }
        } else if (event == 2006) {
            if (onEventListener != null) {
                onEventListener.onEnded();
            }
            playing = false;
        } else if (event == -2301) {
            if (onEventListener != null) {
                // The network event is reported with a fixed message and leaves the player stopped
                // as far as isPlaying is concerned.
                onEventListener.onError("网络出错");
            }
            playing = false;
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle param) {

    }


    @Override
    public void pause() {
        playing = false;
        vodPlayer.pause();
    }

    @Override
    public void releasePlayer() {
        vodPlayer.stopPlay(true);
    }

    @Override
    public void resume() {
        playing = true;
        vodPlayer.resume();
    }



    @Override
    public void seekTo(long position) {
        // The position is narrowed to int before it is handed to the player.
        vodPlayer.seek((int) position);
    }

    @Override
    public void setLooping(boolean loop) {

    }

    @Override
    public void setRate(float rate) {
        // While playing, the rate change is wrapped in pause and resume; when not playing it is
        // set directly, so changing the rate does not start playback.
        if (vodPlayer.isPlaying()) {
            vodPlayer.pause();
            vodPlayer.setRate(rate);
            vodPlayer.resume();
        } else {
            vodPlayer.setRate(rate);
        }
    }


    @Override
    public void setRenderRotation(int rotation) {
        vodPlayer.setRenderRotation(rotation);
    }

    @Override
    public void startPlay(String url, VideoInfo.Format format) {
        // A null URL is ignored, leaving the stored URL and current playback unchanged.
        if (url == null) {
            return;
        }
        playUrl = url;
        vodPlayer.startPlay(url);
    }
}

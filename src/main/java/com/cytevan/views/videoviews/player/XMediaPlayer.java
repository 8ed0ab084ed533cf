/*
 * Adapts android.media.MediaPlayer to MediaPlayerCompat by registering itself for all six
 * MediaPlayer callbacks and passing them on to onEventListener. The expected order is: construct
 * with a URI, which sets the data source, then set a surface, then call preparePlayer.
 * prepareAsync later ends in onPrepared, which reports onReady and starts playback if asked.
 * Looping is done by hand in onCompletion. After releasePlayer the player is null, so every method
 * does nothing and getters return 0 or false.
 */
package com.cytevan.views.videoviews.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import com.cytevan.views.videoviews.MediaPlayerCompat;

import java.io.IOException;

public class XMediaPlayer extends MediaPlayerCompat implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener {

    MediaPlayer mediaPlayer = null;
    boolean startOnPrepared = false;
    boolean looping;

    public XMediaPlayer(Context context, Uri uri) {
        super(context, uri);
        if (mediaPlayer == null) mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        // The stream type is set before the data source.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        if (null != uri) {
            try {
                mediaPlayer.setDataSource(context.getApplicationContext(), uri);
            } catch (IOException e) {
                if (onEventListener != null)
                    onEventListener.onError(e, 1, 0);
            }
        }
    }

    @Override
    public void setSurface(Surface surface) {
        if (mediaPlayer == null) return;
        mediaPlayer.setSurface(surface);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        if (mediaPlayer == null) return;
        mediaPlayer.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public void seekTo(long positionMs) {
        if (mediaPlayer == null) return;
        // MediaPlayer takes int milliseconds, so a position above Integer.MAX_VALUE is narrowed
        // and wraps.
        mediaPlayer.seekTo((int) positionMs);
    }

    @Override
    public void releasePlayer() {
        if (mediaPlayer == null) return;
        // The player is reset, then released, then nulled, so later calls fall into the null
        // guards.
        mediaPlayer.reset();
        mediaPlayer.release();
        mediaPlayer = null;
    }

    @Override
    public long getCurrentPosition() {
        if (mediaPlayer == null) return 0;
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        if (mediaPlayer == null) return 0;
        return mediaPlayer.getDuration();
    }

    @Override
    public void pause() {
        if (mediaPlayer == null) return;
        mediaPlayer.pause();
    }

    @Override
    public void resume() {
        if (mediaPlayer == null) return;
        // Uses start(), so this also begins playback after a prepare that did not auto-start.
        mediaPlayer.start();
    }

    @Override
    public void setAudioSessionId(int sessionId) {
        if (mediaPlayer == null) return;
        mediaPlayer.setAudioSessionId(sessionId);
    }

    @Override
    public int getAudioSessionId() {
        if (mediaPlayer == null) return 0;
        return mediaPlayer.getAudioSessionId();
    }

    @Override
    public boolean isPlaying() {
        if (mediaPlayer == null) return false;
        return mediaPlayer.isPlaying();
    }

    @Override
    public void preparePlayer(boolean play) {
        // The flag is stored even when the player is gone; onPrepared reads it once preparation
        // ends.
        startOnPrepared = play;
        if (mediaPlayer == null) return;
        try {
            // Returns at once. Success arrives in onPrepared and failure in onError.
            mediaPlayer.prepareAsync();
        } catch (IllegalArgumentException e) {
            if (onEventListener != null)
                onEventListener.onError(null, 1, 0);
        } catch (IllegalStateException e) {
            if (onEventListener != null)
                onEventListener.onError(null, 1, 0);
        }
    }

    @Override
    public void setLooping(boolean looping) {
        // Only recorded; MediaPlayer's own looping is not set, and onCompletion restarts playback
        // instead.
        this.looping = looping;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (onEventListener != null)
            onEventListener.onReady();
        // onReady is called before start, so isPlaying is still false inside onReady even when
        // play was requested.
        if (mp != null && startOnPrepared)
            mp.start();
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (onEventListener != null)
            onEventListener.onVideoSizeChanged(width, height, 0, 0);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Restarting happens before onEnded, so the listener still gets onEnded on every loop.
        if (looping && mp != null)
            mp.start();
        if (onEventListener != null)
            onEventListener.onEnded();
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        if (onEventListener != null)
            onEventListener.onError(null, i, i1);
        // Returning false tells MediaPlayer the error was not handled, so it also calls
        // onCompletion, which sends onEnded after onError.
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
        // MediaPlayer reports buffering as a percentage from 0 to 100.
        if (onEventListener != null)
            onEventListener.onBuffring(i);
    }

    /**
     * Gives the raw player, which is null after releasePlayer.
     */
    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
        // Info events are ignored and reported as not handled.
        return false;
    }
}

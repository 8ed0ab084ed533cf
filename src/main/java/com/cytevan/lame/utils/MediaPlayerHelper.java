/*
 * Wraps an Android MediaPlayer that plays either a URL or a local file. Each playback transition
 * is recorded in playingStatus and forwarded to an optional IMediaPlayerControl. Every instance
 * registers itself, through a weak reference, in the static globalMediaList. The static helpers
 * use that list to find the playing source or to reset or release every player, and play() resets
 * all of them first, so starting one stops the others. Playback is asynchronous: play() sets the
 * source and calls prepareAsync. The prepared listener then starts the player and a Timer that
 * posts progress percentages every 300 ms through the Handler.
 */
package com.cytevan.lame.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;

import com.cytevan.lame.IMediaPlayerControl;
import com.cytevan.lame.MediaPlayerControlStatus;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class MediaPlayerHelper {

    private static final String TAG = "MediaPlayerHelper";
    /**
     * This class never removes entries, and each constructor call adds a new one. References that
     * have been cleared stay in the set and are skipped by the static methods.
     */
    public static Set<WeakReference<MediaPlayerHelper>> globalMediaList = new HashSet<>();
    /**
     * Milliseconds between progress callbacks.
     */
    private static final int PROGRESS_INTERVAL = 300;

    private MediaPlayer mediaPlayer;
    private Handler handler;
    private IMediaPlayerControl playerControl;
    /**
     * Every assignment to this field sits inside a playerControl != null check, so it stays
     * StatusIdle when no control is set.
     */
    private MediaPlayerControlStatus playingStatus = MediaPlayerControlStatus.StatusIdle;
    /**
     * When true, dataSource goes straight to setDataSource as a path or URL. When false, the file
     * is opened and its descriptor is passed.
     */
    private boolean playUrl;
    private String dataSource;

    private Timer timer;

    public MediaPlayerHelper(Context context, @NonNull Builder builder) {
        // The constructor below runs first, so the player is created and registered before the
        // builder's values overwrite playUrl.
        this(context);
        dataSource = builder.dataSource;
        playUrl = builder.playUrl;
        playerControl = builder.mediaPlayerControl;
    }

    public MediaPlayerHelper(Context context) {
        playUrl = true;
        mediaPlayer = createMediaPlayer(context.getApplicationContext());
        // A Handler created with no arguments binds to the looper of the current thread. The
        // helper must therefore be built on a thread with a Looper, and progress callbacks run on
        // that thread.
        handler = new Handler();

        globalMediaList.add(new WeakReference(this));
    }

    public static String getCurrentPlayingDataSource() {

        // Returns the first playing entry found. HashSet iteration order is unspecified, so with
        // several players playing, which one is returned is not fixed.
        for (WeakReference<MediaPlayerHelper> wef : globalMediaList) {
            MediaPlayerHelper media = wef.get();
            if (media != null && media.mediaPlayer != null && media.mediaPlayer.isPlaying()) {
                return media.getDataSource();
            }
        }
        return null;
    }

    public static void releaseAll() {
        Log.i(TAG, "releaseAll globalMediaList size :" + globalMediaList.size());
        // Released helpers stay in the set with a null mediaPlayer, so a repeated call skips them
        // inside release().
        for (WeakReference<MediaPlayerHelper> wef : globalMediaList) {
            MediaPlayerHelper media = wef.get();
            if (media != null) {
                media.release();
            }
        }
    }

    public static void resetAll() {
        Log.i(TAG, "resetAll globalMediaList size :" + globalMediaList.size());
        for (WeakReference<MediaPlayerHelper> wef : globalMediaList) {
            MediaPlayerHelper media = wef.get();
            if (media != null) {
                media.reset();
            }
        }

    }

    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public float getCurrentPlayingPercentage() {
        if (mediaPlayer != null) {
            int currentTime = mediaPlayer.getCurrentPosition();
            int duration = mediaPlayer.getDuration();
            if (duration == 0) {
                return 0;
            } else {
                // The arithmetic is integer division, truncated before it becomes a float. For
                // example, 1234 ms of 5000 gives 123400 / 5000 = 24, which is returned as 24.0.
                return (currentTime * 100) / duration;
            }
        }

        return 0;
    }

    public String getDataSource() {
        return dataSource;
    }

    public MediaPlayerControlStatus getPlayingStatus() {
        return playingStatus;
    }

    public void pause() {
        // Pausing only happens while playing. The status and callback change only when a control
        // is set.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            if (playerControl != null) {
                playingStatus = MediaPlayerControlStatus.StatusPlayingPause;
                playerControl.onPlayingPause();
            }
        }
    }

    public void play() {

        if (mediaPlayer == null) {
            throw new RuntimeException("MediaPlayer no init,please call init() before");
        }
        // Resets every registered player, this one included. That cancels its timer and returns it
        // to the idle state, which lets setDataSource be called again on a reused player.
        this.resetAll();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer Player) {
                //结束
                if (playerControl != null) {
                    playingStatus = MediaPlayerControlStatus.StatusPlayingCompleted;
                    playerControl.onPlayingCompleted();
                    cancelTimer();

                }
            }
        });

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // No control callback fires here. Returning false makes MediaPlayer go on to call
                // the completion listener, so an error also ends as StatusPlayingCompleted with
                // onPlayingCompleted.
                if (playerControl != null) {
                    playingStatus = MediaPlayerControlStatus.StatusPlayingError;
                    Log.e(TAG, "onPlayingError in onErrorListener!");
                    cancelTimer();
                }
                return false;
            }
        });

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback starts before onPrepareFinished, and the progress timer starts only
                // after it.
                mediaPlayer.start();
                if (playerControl != null) {
                    playingStatus = MediaPlayerControlStatus.StatusOnPrepareFinished;
                    playerControl.onPrepareFinished();
                    startTimer();
                }
            }

        });

        try {

            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC); // 设置播放的流类型

            if (playUrl) {
                mediaPlayer.setDataSource(this.dataSource);

            } else {
                File file = new File(this.dataSource);
                FileInputStream inputStream = new FileInputStream(file);
                // The descriptor is handed to MediaPlayer and the stream is closed right after.
                // The platform allows closing the descriptor once setDataSource returns.
                try {
                    mediaPlayer.setDataSource(inputStream.getFD());
                } finally {
                    inputStream.close();
                }

            }
            // onPlayingStart fires before preparation begins, so it always precedes
            // onPrepareFinished.
            if (playerControl != null) {
                playingStatus = MediaPlayerControlStatus.StatusOnPlayingStart;
                playerControl.onPlayingStart();
            }
            mediaPlayer.prepareAsync();

        } catch (Exception e) {
            // Any failure, such as a missing file or a bad source, is only logged and the player
            // is reset. The control gets no callback, so the status stays at its last value.
            e.printStackTrace();
            mediaPlayer.reset();
        }


    }

    /**
     * Afterwards mediaPlayer is null. play() then throws and the other methods do nothing, so the
     * helper cannot be reused.
     */
    public void release() {
        if (mediaPlayer != null) {
            Log.i(TAG, "media player release!....");
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;

            if (playerControl != null) {
                playingStatus = MediaPlayerControlStatus.StatusPlayingRelease;
                playerControl.onPlayingRelease();
                cancelTimer();
            }
        }
    }

    public void reset() {
        if (mediaPlayer != null) {
            Log.i(TAG, "media player reset!....");
            cancelTimer();
            // The timer is cancelled before the reset, so no progress tick reads the player
            // mid-reset.
            mediaPlayer.reset();
            if (playerControl != null) {
                playingStatus = MediaPlayerControlStatus.StatusPlayingReset;
                playerControl.onPlayingReset();
            }
        }
    }

    public void resume() {
        // The only guard is isPlaying(), so calling this is meant for a player that was paused.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            if (playerControl != null) {
                playingStatus = MediaPlayerControlStatus.StatusPlayingResume;
                playerControl.onPlayingResume();
            }
        }
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setMediaPlayerControl(IMediaPlayerControl playerControl) {
        this.playerControl = playerControl;
    }

    /**
     * Takes effect on the next play().
     */
    public void setPlayUrl(boolean playUrl) {
        this.playUrl = playUrl;
    }

    public void startTimer() {
        // Only one timer exists at a time, so repeated calls while it runs do nothing.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the Timer's own thread. Posting moves the callback onto
                    // the Handler's thread. The first tick is immediate, and later ticks use fixed
                    // delay.
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            if (playerControl != null) {
                                playerControl.onProgressChange(getCurrentPlayingPercentage());
                            }
                        }
                    });
                }
            }, 0, PROGRESS_INTERVAL);
        }
    }

    public void stop() {
        // A paused player is not playing, so this method leaves it unstopped.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            if (playerControl != null) {
                playingStatus = MediaPlayerControlStatus.StatusPlayingStop;
                playerControl.onPlayingStop();
                cancelTimer();
            }
        }
    }

    /**
     * On KitKat and later, it reflectively builds a hidden SubtitleController, sets its private
     * mHandler to a new Handler, and attaches it with setSubtitleAnchor. Any reflective failure is
     * logged, and the plain player is returned.
     */
    private MediaPlayer createMediaPlayer(Context context) {
        MediaPlayer mediaPlayer = new MediaPlayer();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return mediaPlayer;
        }

        try {

            Class<?> cMediaTimeProvider = Class.forName("android.media.MediaTimeProvider");
            Class<?> cSubtitleController = Class.forName("android.media.SubtitleController");
            Class<?> cSubtitleControllerAnchor = Class.forName("android.media.SubtitleController$Anchor");
            Class<?> iSubtitleControllerListener = Class.forName("android.media.SubtitleController$Listener");

            Constructor constructor = cSubtitleController.getConstructor(new Class[]{Context.class, cMediaTimeProvider, iSubtitleControllerListener});

            Object subtitleInstance = constructor.newInstance(context, null, null);

            Field f = cSubtitleController.getDeclaredField("mHandler");

            f.setAccessible(true);
            try {
                f.set(subtitleInstance, new Handler());
            } catch (IllegalAccessException e) {
                // The finally block still restores accessibility before this plain player is
                // returned.
                return mediaPlayer;
            } finally {
                f.setAccessible(false);
            }

            Method setsubtitleanchor = mediaPlayer.getClass().getMethod("setSubtitleAnchor", cSubtitleController, cSubtitleControllerAnchor);

            setsubtitleanchor.invoke(mediaPlayer, subtitleInstance, null);

        } catch (Exception e) {
            e.printStackTrace();

        }
        return mediaPlayer;
    }


    /**
     * playUrl defaults to true, and the context given to newBuilder is the one build() passes on.
     */
    public static class Builder {
        String dataSource;
        boolean playUrl = true;
        IMediaPlayerControl mediaPlayerControl;
        Context context;

        private Builder(Context context) {
            this.context = context;
        }


        public static Builder newBuilder(Context context) {
            return new Builder(context);
        }

        public MediaPlayerHelper build() {

            // Only the source is required, and a missing control is allowed.
            if (dataSource == null || dataSource.isEmpty()) {
                throw new IllegalStateException("must define source path!");
            }

            return new MediaPlayerHelper(context, this);
        }

        public Builder setDataSource(String dataSource) {
            this.dataSource = dataSource;
            return this;
        }

        public Builder setMediaPlayerControl(IMediaPlayerControl mediaPlayerControl) {
            this.mediaPlayerControl = mediaPlayerControl;
            return this;
        }

        public Builder setPlayUrl(boolean playUrl) {
            this.playUrl = playUrl;
            return this;
        }
    }

}

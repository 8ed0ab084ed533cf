/*
 * Callbacks, marked for the UI thread, that a VideoPlayer implementation raises for state changes,
 * progress, download speed, video size and errors, with isPlaying letting the player query the
 * listener. The integer constants are error codes passed to onError.
 */
package com.cytevan.media.listener;

import androidx.annotation.UiThread;

import java.math.BigDecimal;

/**
 * @package com.cytevan.media.listener
 */

@UiThread
public interface VideoPlayerListener {

    /**
     * TencentVideoPlayer reports -101 for its event -2301 and -102 for its events 2101 and 2102.
     */
    int ERROR_NETWORK_DISCONNECT = -101;

    int ERROR_DECODE_FAIL = -102;

    int ERROR_VIDEO_NOT_FOUND = -103;

    void onVideoStop();

    void onVideoResume();

    void onVideoPause();

    void onCompletion();

    void onPrepared();

    void onReceiveSpeed(int speedInKB);

    /**
     * @param currentInSecond 当前进度 秒为单位
     * @param progress        0-1精度0.01
     */
    void onBufferingUpdate(int currentInSecond, BigDecimal progress);

    /**
     * @param currentInSecond 当前进度 秒为单位
     * @param progress        0-1精度0.01
     */
    void onPlayingUpdate(int currentInSecond, BigDecimal progress);

    void onTotalDuration(int totalDurationInSecond);

    void onStartPrepare();

    void onVideoSize(int width, int height);

    void onError(int errorCode, String errorMsg);

    boolean isPlaying();
}

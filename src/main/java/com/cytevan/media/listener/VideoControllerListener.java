/*
 * Callbacks, marked for the UI thread, through which a controller reports preparation, completion,
 * progress in seconds with a BigDecimal fraction, total duration, fullscreen and play-toggle
 * changes, loading and error text, while onInterceptPlay returns a boolean to the controller.
 */
package com.cytevan.media.listener;

import androidx.annotation.UiThread;

import java.math.BigDecimal;

/**
 * @package com.cytevan.media.listener
 */

@UiThread
public interface VideoControllerListener {

    void onPrepared();

    void onCompletion();

    void onBufferingUpdate(int currentInSecond, BigDecimal progress);

    void onPlayingUpdate(int currentInSecond, BigDecimal progress);

    void onTotalDuration(int totalDurationInSecond);

    void onFullscreenToggle(boolean isFullscreen);

    void onError(String errorMsg);

    void onPlayingToggleClick(boolean isPlaying);

    void onPlayingStatusChange(boolean isPlaying);

    void onLoading();

    boolean onInterceptPlay();
}

/*
 * Callbacks raised by IVideoPlayer implementations. The VideoPlayer class in the video.player
 * package sends each one to every registered listener, with progress as seconds plus a two-decimal
 * fraction and errors as an integer code with a message.
 */
package com.cytevan.media.video.listener;

import java.math.BigDecimal;

/**
 * @package com.cytevan.media.video.listener
 * @describe 视频播放器的回调接口 {@link IVideoPlayerListener}
 */

public interface IVideoPlayerListener {

    void onStartPrepare();

    void onPrepared();

    void onCompletion();

    void onLoading();

    void onReceiveFirstIFrame();

    void onPlayingUpdate(int currentInSecond, BigDecimal progress);

    void onTotalDuration(int totalDurationInSecond);

    void onVideoSize(int width, int height);

    void onError(int errorCode, String errorMsg);

    void onResume();

    void onPause();

    void onStop();

}

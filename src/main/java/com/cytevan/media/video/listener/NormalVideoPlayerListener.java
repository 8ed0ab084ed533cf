/*
 * No-op implementation of all twelve IVideoPlayerListener methods, so a subclass can override only
 * the callbacks it needs.
 */
package com.cytevan.media.video.listener;

import java.math.BigDecimal;

/**
 * Every body is empty, so registering an unmodified instance has no effect.
 */
public class NormalVideoPlayerListener implements IVideoPlayerListener {
    @Override
    public void onStartPrepare() {

    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onReceiveFirstIFrame() {

    }

    @Override
    public void onPlayingUpdate(int currentInSecond, BigDecimal progress) {

    }

    @Override
    public void onTotalDuration(int totalDurationInSecond) {

    }

    @Override
    public void onVideoSize(int width, int height) {

    }

    @Override
    public void onError(int errorCode, String errorMsg) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }
}

/*
 * Adapter for VideoControllerListener. Each interface callback has an empty body and
 * onInterceptPlay returns false, so a subclass overrides only the events it needs. The four
 * abstract click callbacks it adds must always be implemented.
 */
package com.cytevan.community.view.media;

import com.cytevan.media.listener.VideoControllerListener;

import java.math.BigDecimal;

public abstract class AbstractCourseVideoListener implements VideoControllerListener {
    @Override
    public void onLoading() {

    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void onFullscreenToggle(boolean isOn) {

    }

    @Override
    public void onPlayingUpdate(int currentSecond, BigDecimal playPercent) {

    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onTotalDuration(int totalSecond) {

    }

    @Override
    public void onBufferingUpdate(int percent, BigDecimal bufferPercent) {

    }

    @Override
    public void onError(String errorMessage) {

    }

    @Override
    public boolean onInterceptPlay() {
        return false;
    }

    @Override
    public void onPlayingToggleClick(boolean isPlaying) {

    }

    @Override
    public void onPlayingStatusChange(boolean isPlaying) {

    }

    /**
     * AdVideoControllerLayout calls this only after an instanceof check, when the user confirms
     * the mobile-data dialog and before playback resumes.
     */
    public abstract void onCanUseMobileNetworkClick();

    public abstract void onBuyClick();

    public abstract void onPlaybackClick();

    public abstract void onRecommendCourseClick(String courseId);
}

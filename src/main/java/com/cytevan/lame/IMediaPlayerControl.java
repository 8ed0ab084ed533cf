/*
 * Declares the callbacks a player implementation uses to report playback events: one no-argument
 * method per state change, plus a float progress value and an error message. Nothing here fixes
 * the order of the calls.
 */
package com.cytevan.lame;

public interface IMediaPlayerControl {

    /**
     * onPlayingPause
     */
    void onPlayingPause();
    /**
     * onPlayingReset
     */
    void onPlayingReset();
    /**
     * onPlayingRelease
     */
    void onPlayingRelease();
    /**
     * onPlayingStop
     */
    void onPlayingStop();
    /**
     * onPlayingStart
     */
    void onPlayingStart();
    /**
     * OnPrepareFinished
     */
    void onPrepareFinished();

    /**
     * OnPlayingCompleted
     */
    void onPlayingCompleted();
    /**
     * onPlayingResume
     */
    void onPlayingResume();

    /**
     * progressChange
     */
    void onProgressChange(float progress);
    /**
     * onPlayingError
     */
    void onPlayingError(String msg);


}

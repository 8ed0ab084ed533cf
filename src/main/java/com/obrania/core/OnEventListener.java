package com.obrania.core;

/**
 * Playback events of the live, VOD and pusher views.
 */
public interface OnEventListener {
    /**
     * The first frame is shown (playing or pushing began).
     */
    void onReady();

    /**
     * Playback is waiting for data.
     */
    void onLoading();

    /**
     * Progress: the position reached, in seconds.
     */
    void onBuffring(int loadedPercentage);

    void onError(String errorMessage);

    /**
     * The stream or the video ended.
     */
    void onEnded();
}

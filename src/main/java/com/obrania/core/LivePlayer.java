package com.obrania.core;

/**
 * A live stream player view.
 */
public interface LivePlayer {
    /**
     * @param type 0: RTMP, 1: FLV
     */
    void startPlay(String url, int type);

    void onPause();

    void onResume();

    void onDestroy();

    void setOnEventListener(OnEventListener onEventListener);
}

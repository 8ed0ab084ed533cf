package com.obrania.core;

/**
 * A live stream pusher view (the camera's picture to a push url), with its floating window.
 */
public interface LivePusher extends FloatingView {
    void startPush(String url);

    void switchCamera();

    void onPause();

    void onResume();

    void onDestroy();

    void setOnEventListener(OnEventListener onEventListener);
}

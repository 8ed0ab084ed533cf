package com.vivo.push;

import android.content.Context;

import com.vivo.push.util.VivoPushException;

/**
 * Stand-in for the vivo push SDK (com.vivo.push). Push is not rebuilt here and this machine has no vivo push service: isSupport() is false,
 * there is no registration id, and every action reports the state STATE_NO_SERVICE.
 */
public class PushClient {
    /** The state this stand-in reports for every action. */
    public static final int STATE_NO_SERVICE = -1;

    private static PushClient instance;

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) instance = new PushClient();
        return instance;
    }

    public void checkManifest() throws VivoPushException {
    }

    public boolean isSupport() {
        return false;
    }

    public void initialize() {
    }

    public String getRegId() {
        return null;
    }

    public void turnOnPush(IPushActionListener listener) {
        listener.onStateChanged(STATE_NO_SERVICE);
    }

    public void turnOffPush(IPushActionListener listener) {
        listener.onStateChanged(STATE_NO_SERVICE);
    }

    public void bindAlias(String alias, IPushActionListener listener) {
        listener.onStateChanged(STATE_NO_SERVICE);
    }

    public void unBindAlias(String alias, IPushActionListener listener) {
        listener.onStateChanged(STATE_NO_SERVICE);
    }
}

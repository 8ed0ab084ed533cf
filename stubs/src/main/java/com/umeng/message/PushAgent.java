package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for the Umeng push SDK (com.umeng.message). Push is not rebuilt here and this machine has no Umeng push service: register answers
 * onFailure, and enabling or disabling answers the same.
 */
public class PushAgent {
    /** The failure code this stand-in answers. */
    public static final String CODE_NO_SERVICE = "-1";
    private static final String NO_SERVICE = "no Umeng push service on this machine";

    private static PushAgent instance;
    private UmengNotificationClickHandler notificationClickHandler;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent();
        return instance;
    }

    public void register(IUmengRegisterCallback callback) {
        if (callback != null) callback.onFailure(CODE_NO_SERVICE, NO_SERVICE);
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.notificationClickHandler = handler;
    }

    public void onAppStart() {
    }

    public void enable(IUmengCallback callback) {
        if (callback != null) callback.onFailure(CODE_NO_SERVICE, NO_SERVICE);
    }

    public void disable(IUmengCallback callback) {
        if (callback != null) callback.onFailure(CODE_NO_SERVICE, NO_SERVICE);
    }
}

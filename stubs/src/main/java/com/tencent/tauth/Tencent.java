package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Tencent QQ sign-in SDK (com.tencent.tauth). Sign-in is not rebuilt here and no
 * QQ client is on this machine: login reports an error to its listener, and nothing signs in.
 */
public class Tencent {
    /** The error code this stand-in reports. */
    public static final int ERROR_NOT_AVAILABLE = -1;

    private final String appId;
    private String accessToken;
    private String openId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(ERROR_NOT_AVAILABLE, "QQ sign-in is not available on this machine", "app id " + appId));
        return ERROR_NOT_AVAILABLE;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /** No QQ screen returns results here: nothing is handled. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}

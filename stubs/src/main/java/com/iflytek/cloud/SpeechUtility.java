package com.iflytek.cloud;

import android.content.Context;

/** Stand-in for the iFlytek speech SDK (com.iflytek.cloud): the SDK's process-wide set-up, made once from the app's parameters. */
public class SpeechUtility {
    private static SpeechUtility utility;
    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (utility == null) utility = new SpeechUtility(params);
        return utility;
    }

    public static synchronized SpeechUtility getUtility() {
        return utility;
    }
}

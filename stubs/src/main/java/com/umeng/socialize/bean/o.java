package com.umeng.socialize.bean;

import android.content.Context;
import android.util.Log;

/** Stand-in for the Umeng share and sign-in SDK, legacy build (com.umeng.socialize; obfuscated names kept as the app calls them): reports a failed status. */
public class o {
    public static void a(Context context, int status, String message) {
        Log.d("UMSocial", "failed with status " + status + (message == null ? "" : ": " + message));
    }
}

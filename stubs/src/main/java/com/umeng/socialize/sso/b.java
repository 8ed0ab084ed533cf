package com.umeng.socialize.sso;

import android.app.Activity;

/** Stand-in for the Umeng share and sign-in SDK, legacy build (com.umeng.socialize; obfuscated names kept as the app calls them): the QQ sign-on handler. */
public class b extends x {
    public b(Activity activity) {
        super(3);
    }

    public b(Activity activity, String appId, String appKey) {
        super(3);
    }
}

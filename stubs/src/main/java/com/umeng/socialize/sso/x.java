package com.umeng.socialize.sso;

import android.content.Intent;

/** Stand-in for the Umeng share and sign-in SDK, legacy build (com.umeng.socialize; obfuscated names kept as the app calls them): a single-sign-on handler; no platform client answers here, so results are ignored. */
public abstract class x {
    private final int requestCode;

    protected x(int requestCode) {
        this.requestCode = requestCode;
    }

    public int requestCode() {
        return requestCode;
    }

    /** Takes a result a platform's screen returned. */
    public void a(int requestCode, int resultCode, Intent data) {
    }
}

package com.umeng.socialize.bean;

import android.content.Context;

/** Stand-in for the Umeng share and sign-in SDK, legacy build (com.umeng.socialize; obfuscated names kept as the app calls them): the content about to be shared. */
public class m {
    private g platform;
    private int source;

    /** Marks the content for a platform and a share source. */
    public void a(Context context, g platform, int source) {
        this.platform = platform;
        this.source = source;
    }
}

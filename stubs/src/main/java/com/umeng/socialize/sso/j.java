package com.umeng.socialize.sso;

/** Stand-in for the Umeng share and sign-in SDK, legacy build (com.umeng.socialize; obfuscated names kept as the app calls them): the Sina Weibo sign-on handler. */
public class j extends x {
    public j() {
        super(1);
    }
}

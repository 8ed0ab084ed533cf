package com.umeng.socialize.sso;

/** Stand-in for the Umeng share and sign-in SDK, legacy build (com.umeng.socialize; obfuscated names kept as the app calls them): the Tencent Weibo sign-on handler. */
public class k extends x {
    public k() {
        super(2);
    }
}

package com.umeng.socialize.controller.a;

import com.umeng.socialize.bean.g;

/** Stand-in for the Umeng share and sign-in SDK, legacy build (com.umeng.socialize; obfuscated names kept as the app calls them): b, the platform a direct share last went to, or null. */
public class v {
    public static g b;
}

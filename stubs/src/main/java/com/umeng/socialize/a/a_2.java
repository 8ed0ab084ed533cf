package com.umeng.socialize.a;

/** Stand-in for the Umeng share and sign-in SDK, legacy build (com.umeng.socialize; obfuscated names kept as the app calls them): why a sign-in or share failed. */
public class a_2 extends Exception {
    public a_2(String message) {
        super(message);
    }
}

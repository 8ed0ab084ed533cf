package com.umeng.socialize.bean;

/** Stand-in for the Umeng share and sign-in SDK, legacy build (com.umeng.socialize; obfuscated names kept as the app calls them): a user's profile on one platform. */
public class j {
    private String type;
    private String usid;

    /** The platform type. */
    public String b() {
        return type;
    }

    /** The user's id on the platform. */
    public String f() {
        return usid;
    }
}

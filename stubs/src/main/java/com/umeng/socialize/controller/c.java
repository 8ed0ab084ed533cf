package com.umeng.socialize.controller;

/** Stand-in for the Umeng share and sign-in SDK, legacy build (com.umeng.socialize; obfuscated names kept as the app calls them): the service factory, under this build's name. */
public class c {
    public static UMSocialService a(String descriptor, a_2 type) {
        return UMServiceFactory.getUMSocialService(descriptor, RequestType.SOCIAL);
    }
}

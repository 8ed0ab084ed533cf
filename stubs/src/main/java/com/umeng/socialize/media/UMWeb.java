package com.umeng.socialize.media;

/** Stand-in for the Umeng share and sign-in SDK (com.umeng.socialize): a web page to share. */
public class UMWeb extends UMediaObject {
    private final String url;

    public UMWeb(String url) {
        this.url = url;
    }
}

package com.umeng.socialize.media;

/** Stand-in for the Umeng share and sign-in SDK (com.umeng.socialize): a WeChat mini program to share. */
public class UMMin extends UMediaObject {
    private final String webpageUrl;
    private String path;
    private String userName;

    public UMMin(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}

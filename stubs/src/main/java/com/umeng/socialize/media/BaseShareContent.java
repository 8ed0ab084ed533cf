package com.umeng.socialize.media;

/** Stand-in for the Umeng share and sign-in SDK, legacy build (com.umeng.socialize; obfuscated names kept as the app calls them): a platform's share content: a(title), b(target URL), e(text), a(image). */
public class BaseShareContent extends UMediaObject {
    private String title;
    private String targetUrl;
    private String text;
    private UMImage image;

    public BaseShareContent() {
    }

    public BaseShareContent(UMImage image) {
        this.image = image;
    }

    public void a(String title) {
        this.title = title;
    }

    public void b(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void e(String text) {
        this.text = text;
    }

    public void a(UMImage image) {
        this.image = image;
    }
}

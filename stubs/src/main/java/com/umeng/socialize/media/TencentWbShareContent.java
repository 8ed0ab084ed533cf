package com.umeng.socialize.media;

/** Stand-in for the Umeng share and sign-in SDK, legacy build (com.umeng.socialize; obfuscated names kept as the app calls them): share content for one platform. */
public class TencentWbShareContent extends BaseShareContent {
    public TencentWbShareContent(UMImage image) {
        super(image);
    }
}

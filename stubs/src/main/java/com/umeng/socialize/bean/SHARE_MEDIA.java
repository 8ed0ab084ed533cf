package com.umeng.socialize.bean;

/** Stand-in for the Umeng share and sign-in SDK (com.umeng.socialize): the platforms the app names. */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, TENCENT, EMAIL, SMS, DOUBAN, RENREN
}

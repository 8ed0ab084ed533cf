package com.umeng.socialize.bean;

/** Stand-in for the Umeng share and sign-in SDK, legacy build (com.umeng.socialize; obfuscated names kept as the app calls them): the platforms, under this build's name. */
public enum g {
    QQ, SINA, WEIXIN, WEIXIN_CIRCLE, QZONE;

    /** The platform of an account type such as "qq" or "sina" (case ignored), or null. */
    public static g a(String type) {
        if (type == null) return null;
        for (g platform : values()) {
            if (platform.name().equalsIgnoreCase(type)) return platform;
        }
        return null;
    }
}

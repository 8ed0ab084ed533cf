package com.umeng.socialize.bean;

/** Stand-in for the Umeng share and sign-in SDK, legacy build (com.umeng.socialize; obfuscated names kept as the app calls them): a friend on a platform: b() the name, d() the display text, a(live) whether still a friend. */
public class p {
    private String name;
    private boolean live = true;

    public String b() {
        return name;
    }

    public String d() {
        return name + (live ? "" : " (gone)");
    }

    public void a(boolean live) {
        this.live = live;
    }
}

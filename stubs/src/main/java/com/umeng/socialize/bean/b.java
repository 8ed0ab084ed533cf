package com.umeng.socialize.bean;

import com.umeng.socialize.controller.listener.SocializeListeners;

/** Stand-in for the Umeng share and sign-in SDK, legacy build (com.umeng.socialize; obfuscated names kept as the app calls them): an account shared to directly (SMS, mail...): a its package name, b what sends it. */
public class b extends k {
    public String a;
    public Sender b;

    /** Sends content for a direct account. */
    public interface Sender {
        void a(b account, m content, SocializeListeners.SnsPostListener listener);
    }
}

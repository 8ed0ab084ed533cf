/*
 * Bridges a post listener from ShareHelper.shareDirect to a DirectShareListener. The start hook
 * does nothing. On completion it passes the platform to the listener, then a string from the db
 * package for that platform, or an empty string when ShareHelper has no context.
 */
package com.umeng.socialize.view.controller;

import com.umeng.socialize.bean.m;
import com.umeng.socialize.controller.listener.SocializeListeners;

class DirectShareCallback implements SocializeListeners.SnsPostListener {
    final ShareHelper owner;
    private final SocializeListeners.DirectShareListener listener;

    DirectShareCallback(ShareHelper owner, SocializeListeners.DirectShareListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void a() {

    }

    @Override
    public void a(com.umeng.socialize.bean.g platform, int errorCode, m obj) {
        // A null platform skips both notifications, and errorCode and obj are never read.
        if (platform != null) {
            listener.a(platform);
            String result = owner.context != null ?
                    com.umeng.socialize.db.a_2.e(owner.context, platform) : "";
            listener.a(result, platform);
        }
    }
}

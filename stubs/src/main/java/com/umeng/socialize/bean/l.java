package com.umeng.socialize.bean;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.x;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the Umeng share and sign-in SDK, legacy build (com.umeng.socialize; obfuscated names kept as the app calls them): the share settings (platform order, removed platforms, sign-on handlers). */
public class l {
    private static final l INSTANCE = new l();
    private static g current;

    private final List<SHARE_MEDIA> order = new ArrayList<>();
    private final List<SHARE_MEDIA> removed = new ArrayList<>();
    private final Map<Integer, x> handlers = new LinkedHashMap<>();

    /** The settings of the process. */
    public static l b() {
        return INSTANCE;
    }

    /** Marks the platform a share goes to. */
    public static void d(g platform) {
        current = platform;
    }

    /** Whether to warn before an SMS share without a SIM card. */
    public boolean F() {
        return true;
    }

    /** The order the platforms are offered in. */
    public void a(SHARE_MEDIA... platforms) {
        order.clear();
        order.addAll(Arrays.asList(platforms));
    }

    /** Platforms not offered. */
    public void c(SHARE_MEDIA... platforms) {
        removed.addAll(Arrays.asList(platforms));
    }

    /** Where a platform stands in the order, counted from 1; 0 when it is not there. */
    public int c(g platform) {
        for (int i = 0; i < order.size(); i++) {
            if (order.get(i).name().equals(platform.name())) return i + 1;
        }
        return 0;
    }

    /** Clears the order. */
    public void C() {
        order.clear();
    }

    /** Adds a single-sign-on handler. */
    public void d(x handler) {
        handlers.put(handler.requestCode(), handler);
    }

    /** The handler for a request code, or null. */
    public x a(int requestCode) {
        return handlers.get(requestCode);
    }

    /** QQ settings (app id, key, target URL). */
    public void a(Activity activity, String appId, String appKey, String targetUrl) {
    }

    /** WeChat settings (app id, target URL). */
    public void a(Activity activity, String appId, String targetUrl) {
    }

    /** WeChat Moments settings (app id, target URL). */
    public void b(Activity activity, String appId, String targetUrl) {
    }

    /** The accounts that can be bound: none, since no platform is reachable here. */
    public List<k> a(Context context, UMSocialService service) {
        return new ArrayList<>();
    }
}

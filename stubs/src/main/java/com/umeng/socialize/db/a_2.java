package com.umeng.socialize.db;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.g;

import java.util.Collections;
import java.util.Map;

/** Stand-in for the Umeng share and sign-in SDK, legacy build (com.umeng.socialize; obfuscated names kept as the app calls them): the stored platform tokens. Nothing signs in here, so none are stored. */
public class a_2 {
    /** Whether a platform has a valid sign-in. */
    public static boolean a(Context context, SHARE_MEDIA platform) {
        return false;
    }

    /** The stored user id of a platform. */
    public static String e(Context context, g platform) {
        return "";
    }

    /** The stored tokens by platform. */
    public static Map<g, String> a(Context context) {
        return Collections.emptyMap();
    }
}

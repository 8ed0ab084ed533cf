package com.umeng.socialize.common;

import android.content.Context;

import com.umeng.socialize.bean.k;
import com.umeng.socialize.bean.l;

import java.util.List;

/** Stand-in for the Umeng share and sign-in SDK, legacy build (com.umeng.socialize; obfuscated names kept as the app calls them): builds the user centre's account list from the settings. */
public class o {
    public static List<k> a(Context context, l settings) {
        return settings.a(context, null);
    }
}

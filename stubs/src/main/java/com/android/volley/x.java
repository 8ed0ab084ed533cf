package com.android.volley;

/** Stand-in for VolleyLog under the name the legacy code's obfuscated build of Volley calls (c = e). */
public class x {
    public static void c(String format, Object... args) {
        VolleyLog.e(format, args);
    }
}

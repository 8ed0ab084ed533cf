package com.taobao.weex.utils;

import android.graphics.Color;

/** Stand-in for the Weex SDK (com.taobao.weex): colour values of pages. */
public class WXResourceUtils {
    /** The colour of "#rrggbb", "#aarrggbb" or a name such as "black"; Integer.MIN_VALUE if it is none. */
    public static int getColor(String color) {
        try {
            return Color.parseColor(color.trim());
        } catch (RuntimeException e) {
            return Integer.MIN_VALUE;
        }
    }
}

package com.taobao.weex.dom;

import java.util.Map;

/** Stand-in for the Weex SDK (com.taobao.weex): style values. */
public class WXStyle {
    /** Weex page units per screen width. */
    private static final int DEFAULT_VIEWPORT = 750;
    private static final int DEFAULT_FONT_SIZE = 32;

    /**
     * The "fontSize" of a style in pixels: a page value such as "28" or "28px" scaled from the
     * page's viewport width to the screen's.
     */
    public static int getFontSize(Map<String, Object> style, int viewPortWidth) {
        Object value = style == null ? null : style.get("fontSize");
        float size = DEFAULT_FONT_SIZE;
        if (value != null) {
            try {
                size = Float.parseFloat(value.toString().trim().replace("px", ""));
            } catch (NumberFormatException ignored) {
            }
        }
        int screenWidth = android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels;
        return Math.round(size * screenWidth / (viewPortWidth > 0 ? viewPortWidth : DEFAULT_VIEWPORT));
    }
}

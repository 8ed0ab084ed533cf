/*
 * Lazy singleton: the nested holder creates the only instance, logging once, on the first
 * getInstance call; logDebug writes one error-level log line.
 */
package com.cytevan.activity.test;

import com.cytevan.core.support.utils.XLogUtil;

public class TextUtil {

    private static class InstanceHolder {
        private static TextUtil instance = new TextUtil();
    }

    public static TextUtil getInstance() {
        return InstanceHolder.instance;
    }

    private TextUtil() {
        XLogUtil.log().e("TextUtil====init");
    }

    public void logDebug() {
        XLogUtil.log().e("TextUtil====a");
    }


}

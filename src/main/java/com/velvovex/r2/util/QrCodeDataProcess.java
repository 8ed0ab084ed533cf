/*
 * Handles scan results that are web addresses by opening them with a viewing activity. Any other
 * text is left to the caller, who learns this from a false return.
 */
package com.velvovex.r2.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * 扫码得到的不是店铺绑定数据时的处理：网址交给浏览器打开
 */
public class QrCodeDataProcess {
    private static final String TAG = "QrCodeDataProcess";

    /**
     * @return 已处理（网址已交给浏览器）返回 true，其它内容返回 false
     */
    public static boolean process(Activity activity, Context context, String result) {
        if (StringTools.isEmpty(result)) {
            return false;
        }
        // Surrounding whitespace is trimmed; the scheme check is on the trimmed text, and that
        // trimmed text is what gets opened.
        String text = result.trim();
        if (!text.startsWith("http://") && !text.startsWith("https://")) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(text));
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "process: ", e);
            return false;
        }
    }
}

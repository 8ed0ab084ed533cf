package com.cytevan.util;

import android.content.Context;
import android.widget.Toast;

/**
 * The legacy layer's toasts. Callers give the time in milliseconds; up to the short toast's
 * length (2 s) it is a short toast, above it a long one.
 */
public class ToastUtil {

    private static final int SHORT_MS = 2000;

    public static void show(Context context, CharSequence text, int durationMs) {
        Toast.makeText(context, text, durationMs > SHORT_MS ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId, int durationMs) {
        show(context, context.getText(resId), durationMs);
    }

    public static void showText(Context context, CharSequence text, int durationMs) {
        show(context, text, durationMs);
    }

    public static void showTextToast(Context context, CharSequence text, int durationMs) {
        show(context, text, durationMs);
    }

    public static void showToast(Context context, CharSequence text, int durationMs) {
        show(context, text, durationMs);
    }

    public static void showToast(Context context, int resId, int durationMs) {
        show(context, resId, durationMs);
    }

    public static void showResource(Context context, int resId, int durationMs) {
        show(context, resId, durationMs);
    }

    public static void showRes(Context context, int resId, int durationMs) {
        show(context, resId, durationMs);
    }
}

package com.cytevan.core.support.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.cytevan.core.support.utils.helper.AppContextHelper;

import java.lang.reflect.Field;

/**
 * Toast 工具类: one toast at a time; a new text replaces the one on screen. Callable from any
 * thread (the toast is shown on the main thread).
 */
public final class XToastUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast toast;

    private XToastUtil() {
    }

    public static void showToast(String text) {
        showToast(AppContextHelper.getContext(), text);
    }

    public static void showToast(@StringRes int textRes) {
        showToast(AppContextHelper.getContext(), AppContextHelper.resources().getString(textRes));
    }

    public static void showToast(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT, 0);
    }

    /**
     * Shows text for durationMs milliseconds, then hides it.
     */
    public static void showToast(String text, int durationMs) {
        show(AppContextHelper.getContext(), text, Toast.LENGTH_LONG, durationMs);
    }

    /**
     * Hides the toast on screen, if any.
     */
    public static void cancelToast() {
        runOnMain(() -> {
            if (toast != null) {
                toast.cancel();
                toast = null;
            }
        });
    }

    private static void show(Context context, String text, int length, int durationMs) {
        if (TextUtils.isEmpty(text) || context == null) return;
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        runOnMain(() -> {
            if (toast != null) toast.cancel();
            final Toast current = Toast.makeText(appContext, text, length);
            toast = current;
            current.show();
            if (durationMs > 0) {
                MAIN.postDelayed(() -> {
                    current.cancel();
                    if (toast == current) toast = null;
                }, durationMs);
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    /**
     * On Android 7.1 a toast whose window token is gone (its activity finished) throws
     * BadTokenException from the toast's own handler and kills the app; this wraps that handler
     * so the toast is dropped instead. Other versions need nothing.
     */
    @SuppressLint({"DiscouragedPrivateApi", "SoonBlockedPrivateApi"})
    public static void hookToast(Toast toast) {
        if (toast == null || Build.VERSION.SDK_INT != Build.VERSION_CODES.N_MR1) return;
        try {
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(toast);
            Field handlerField = tn.getClass().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            Handler handler = (Handler) handlerField.get(tn);
            if (!(handler instanceof SafeHandler)) {
                handlerField.set(tn, new SafeHandler(handler));
            }
        } catch (Exception e) {
            XLogUtil.log().e("hookToast", e);
        }
    }

    private static final class SafeHandler extends Handler {
        private final Handler impl;

        SafeHandler(Handler impl) {
            super(impl.getLooper());
            this.impl = impl;
        }

        @Override
        public void dispatchMessage(@NonNull Message msg) {
            try {
                impl.dispatchMessage(msg);
            } catch (WindowManager.BadTokenException e) {
                XLogUtil.log().e("toast dropped", e);
            }
        }
    }
}

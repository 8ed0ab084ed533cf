package com.obrania.core.move;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * The one small floating window of a live view (over other apps, so its page may go to the
 * background): shows the view set by setMoveChildView, moves it, and takes it away.
 */
public class TooltipMgr {
    private static final String TAG = "TooltipMgr";
    /**
     * updateUI: show the floating window.
     */
    public static final int TYPE_SHOW = 1;

    private static TooltipMgr instance;
    private WindowManager windowManager;
    private View moveChildView;
    private WindowManager.LayoutParams layoutParams;
    private boolean showing;

    public static synchronized TooltipMgr getInstance() {
        if (instance == null) {
            instance = new TooltipMgr();
        }
        return instance;
    }

    public void init(Context applicationContext) {
        if (windowManager == null) {
            windowManager = (WindowManager) applicationContext.getSystemService(Context.WINDOW_SERVICE);
        }
    }

    /**
     * The view the window shows; a window already showing another view closes first.
     */
    public void setMoveChildView(View view) {
        if (moveChildView != view) {
            closeWindows();
        }
        moveChildView = view;
    }

    /**
     * @param type   TYPE_SHOW shows the window
     * @param params where and how large; null: 160 x 240 dp at the right, a third down the screen
     */
    public void updateUI(Context context, int type, WindowManager.LayoutParams params) {
        init(context.getApplicationContext());
        if (type != TYPE_SHOW || moveChildView == null) {
            return;
        }
        if (params != null) {
            layoutParams = params;
        } else if (layoutParams == null) {
            float density = context.getResources().getDisplayMetrics().density;
            layoutParams = new WindowManager.LayoutParams(
                    (int) (160 * density), (int) (240 * density),
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            layoutParams.gravity = Gravity.TOP | Gravity.START;
            layoutParams.x = context.getResources().getDisplayMetrics().widthPixels - layoutParams.width;
            layoutParams.y = context.getResources().getDisplayMetrics().heightPixels / 3;
        }
        try {
            if (showing) {
                windowManager.updateViewLayout(moveChildView, layoutParams);
            } else {
                windowManager.addView(moveChildView, layoutParams);
                showing = true;
            }
        } catch (RuntimeException e) {
            // no permission to draw over other apps
            Log.e(TAG, "updateUI: ", e);
        }
    }

    /**
     * Moves the window by the given pixels.
     */
    void moveBy(int dx, int dy) {
        if (!showing || layoutParams == null) {
            return;
        }
        layoutParams.x += dx;
        layoutParams.y += dy;
        windowManager.updateViewLayout(moveChildView, layoutParams);
    }

    public void closeWindows() {
        if (showing && moveChildView != null) {
            try {
                windowManager.removeView(moveChildView);
            } catch (RuntimeException e) {
                Log.e(TAG, "closeWindows: ", e);
            }
        }
        showing = false;
    }

    public void destroy() {
        closeWindows();
        moveChildView = null;
        layoutParams = null;
    }
}

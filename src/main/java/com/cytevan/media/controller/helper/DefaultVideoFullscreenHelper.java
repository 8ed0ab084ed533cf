/*
 * Carries out fullscreen for the base class: transform resizes the layout's transform view, then
 * hides or shows the status bar, app bar and navigation bar through the activity. The base class
 * calls transform from setFullscreen and again from onResume, so entering fullscreen twice in a
 * row must not overwrite the saved inline size.
 */
package com.cytevan.media.controller.helper;

import android.app.ActionBar;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Fullscreen over the whole window: the layout's transform view fills its parent and the status
 * bar, app bar and navigation bar are hidden; leaving fullscreen restores the view's size.
 */
public class DefaultVideoFullscreenHelper extends BaseVideoFullscreenHelper {
    /**
     * The inline size, either a pixel value or a LayoutParams constant, held between entering and
     * leaving fullscreen.
     */
    private int widthBefore;
    private int heightBefore;
    private boolean sizeSaved;

    public DefaultVideoFullscreenHelper(@Nullable Activity activity, @NonNull ActivityOrientationHelper orientationHelper, @NonNull FullscreenLayout controllerLayout) {
        super(activity, orientationHelper, controllerLayout);
    }

    @Override
    public void transform(boolean isFullscreen) {
        View view = controllerLayout.getTransformView();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Without layout params only the window's bars change.
        if (lp != null) {
            if (isFullscreen) {
                // Guards against the repeat transform(true) from onResume, which would otherwise
                // save MATCH_PARENT as the inline size.
                if (!sizeSaved) {
                    widthBefore = lp.width;
                    heightBefore = lp.height;
                    sizeSaved = true;
                }
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                lp.width = widthBefore;
                lp.height = heightBefore;
                sizeSaved = false;
            }
            view.setLayoutParams(lp);
        }
        hideStatusBar(isFullscreen);
        hideAppBar(isFullscreen);
        hideVirtualNavigationBar(isFullscreen);
    }

    public void hideStatusBar(boolean hide) {
        if (activity == null) return;
        if (hide) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void hideAppBar(boolean hide) {
        // An AppCompat host is handled here only, even when it has no support bar; the platform
        // bar is checked for other activities.
        if (activity instanceof AppCompatActivity) {
            androidx.appcompat.app.ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null) {
                if (hide) bar.hide(); else bar.show();
            }
            return;
        }
        ActionBar bar = activity == null ? null : activity.getActionBar();
        if (bar != null) {
            if (hide) bar.hide(); else bar.show();
        }
    }

    @SuppressWarnings("deprecation")
    public void hideVirtualNavigationBar(boolean hide) {
        if (activity == null) return;
        View decor = activity.getWindow().getDecorView();
        int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // OR adds just these two flags and AND with the complement clears just them, so other
        // system UI bits stay as they were.
        decor.setSystemUiVisibility(hide ? decor.getSystemUiVisibility() | flags : decor.getSystemUiVisibility() & ~flags);
    }
}

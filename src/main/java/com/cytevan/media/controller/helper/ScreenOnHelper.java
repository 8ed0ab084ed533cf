package com.cytevan.media.controller.helper;

import android.app.Activity;
import android.view.WindowManager;

import androidx.annotation.Nullable;

/**
 * Keeps the host's screen lit while a video plays; the flag is dropped while the host is paused
 * and set again when it resumes.
 */
public class ScreenOnHelper {
    @Nullable
    private Activity activity;
    private boolean keepScreenOn;

    public ScreenOnHelper(@Nullable Activity activity) {
        this.activity = activity;
    }

    public void keepScreenOn() {
        keepScreenOn = true;
        apply(true);
    }

    public void resetToSystemScreenOn() {
        keepScreenOn = false;
        apply(false);
    }

    public void onResume() {
        apply(keepScreenOn);
    }

    public void onPause() {
        apply(false);
    }

    public void onDestroy() {
        apply(false);
        activity = null;
    }

    private void apply(boolean on) {
        if (activity == null || activity.getWindow() == null) return;
        if (on) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}

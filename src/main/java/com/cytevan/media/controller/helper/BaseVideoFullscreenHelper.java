package com.cytevan.media.controller.helper;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Switches a video layout in and out of fullscreen; subclasses say in {@link #transform} how the
 * host's views change.
 */
public abstract class BaseVideoFullscreenHelper {

    public interface FullscreenLayout {
        /** The view that is resized for fullscreen. */
        ViewGroup getTransformView();

        boolean isSupportFullscreenAnimation();

        void onFullscreenChange(boolean isFullscreen);
    }

    @Nullable
    protected Activity activity;
    @NonNull
    protected final ActivityOrientationHelper orientationHelper;
    @NonNull
    protected final FullscreenLayout controllerLayout;
    private boolean fullscreen;

    public BaseVideoFullscreenHelper(@Nullable Activity activity, @NonNull ActivityOrientationHelper orientationHelper, @NonNull FullscreenLayout controllerLayout) {
        this.activity = activity;
        this.orientationHelper = orientationHelper;
        this.controllerLayout = controllerLayout;
    }

    public abstract void transform(boolean isFullscreen);

    @NonNull
    public FullscreenLayout getControllerLayout() {
        return controllerLayout;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    /** The same flag under the name Kotlin callers use for the property ("fullscreen"). */
    public boolean getFullscreen() {
        return fullscreen;
    }

    /** Applies the mode without turning the screen; setting the current mode again does nothing. */
    public void setFullscreen(boolean fullscreen) {
        if (this.fullscreen == fullscreen) return;
        this.fullscreen = fullscreen;
        transform(fullscreen);
        controllerLayout.onFullscreenChange(fullscreen);
    }

    /** Fullscreen plays in landscape, the inline layout in portrait. */
    public void toggleFullscreen() {
        boolean next = !fullscreen;
        orientationHelper.setCurrentOrientation(next ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setFullscreen(next);
    }

    /** The host may have reset its window while paused, so fullscreen is applied again. */
    public void onResume() {
        if (fullscreen) transform(true);
    }

    public void onPause() {
    }

    public void onDestroy() {
        activity = null;
    }
}

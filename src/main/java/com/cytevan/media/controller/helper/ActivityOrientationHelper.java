/*
 * Keeps one orientation value, which it pushes both to the host activity as its requested
 * orientation and to the observer. The constructor reads the host's current request and reports it
 * through onInitOrientation. When following the sensor, it also builds an OrientationEventListener
 * that maps device angles to portrait or a landscape and calls setCurrentOrientation when the
 * result changes. The sensor runs only between onResume and onPause. onDestroy stops it and drops
 * the activity, the observer and the listener, after which setCurrentOrientation only updates the
 * stored value.
 */
package com.cytevan.media.controller.helper;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Sets the host's requested orientation for a video layout and tells the layout about it. With
 * followSensor, turning the device while the host is resumed turns the screen with it.
 */
public class ActivityOrientationHelper {

    public interface OrientationObserver {
        /** The orientation the host had when the helper was made. */
        void onInitOrientation(int orientation);

        /**
         * Called after the host's requested orientation is set, for both sensor turns and direct
         * calls.
         */
        void onNewOrientation(int orientation);
    }

    @Nullable
    private Activity activity;
    @Nullable
    private OrientationObserver observer;
    /**
     * Holds an ActivityInfo SCREEN_ORIENTATION value.
     */
    private int currentOrientation;
    @Nullable
    private OrientationEventListener sensorListener;

    public ActivityOrientationHelper(@Nullable Activity activity, @NonNull OrientationObserver observer) {
        this(activity, observer, true);
    }

    public ActivityOrientationHelper(@Nullable Activity activity, @NonNull OrientationObserver observer, boolean followSensor) {
        this.activity = activity;
        this.observer = observer;
        // Without an activity the value starts as SCREEN_ORIENTATION_UNSPECIFIED, and no sensor
        // listener is made.
        currentOrientation = activity != null ? activity.getRequestedOrientation() : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        observer.onInitOrientation(currentOrientation);
        if (followSensor && activity != null) {
            sensorListener = new OrientationEventListener(activity) {
                @Override
                public void onOrientationChanged(int degrees) {
                    if (degrees == ORIENTATION_UNKNOWN) return;
                    // Only clear turns count: within 20 degrees of upright or of either side.
                    int next;
                    if (degrees <= 20 || degrees >= 340) {
                        next = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    } else if (degrees >= 70 && degrees <= 110) {
                        next = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    } else if (degrees >= 250 && degrees <= 290) {
                        next = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    } else {
                        return;
                    }
                    // Only a real change is applied, so small movements inside one range don't
                    // request the same orientation again.
                    if (next != currentOrientation) setCurrentOrientation(next);
                }
            };
        }
    }

    public int getCurrentOrientation() {
        return currentOrientation;
    }

    /**
     * Sensor turns and direct calls both go through here; once onDestroy has run, only the field
     * changes.
     */
    public void setCurrentOrientation(int orientation) {
        currentOrientation = orientation;
        if (activity != null) {
            activity.setRequestedOrientation(orientation);
        }
        if (observer != null) {
            observer.onNewOrientation(orientation);
        }
    }

    public void onResume() {
        // On a device that cannot detect orientation the listener is never enabled.
        if (sensorListener != null && sensorListener.canDetectOrientation()) {
            sensorListener.enable();
        }
    }

    public void onPause() {
        if (sensorListener != null) {
            sensorListener.disable();
        }
    }

    public void onDestroy() {
        // The sensor is disabled before the references are cleared.
        onPause();
        sensorListener = null;
        // Clearing these drops the helper's hold on the activity and the observer.
        observer = null;
        activity = null;
    }
}

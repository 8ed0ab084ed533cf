package com.wheel;

/**
 * Stand-in for the android-wheel copy under com.wheel (not served): told when a wheel's current
 * item changes.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}

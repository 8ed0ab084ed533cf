package com.wheel.adapters;

/** Stand-in for the android-wheel copy under com.wheel (not served): the rows a wheel shows. */
public interface WheelViewAdapter extends kankan.wheel.widget.adapters.WheelViewAdapter {
}

package com.wheel.adapters;

import android.content.Context;

/**
 * Stand-in for the android-wheel copy under com.wheel (not served): the kankan.wheel stand-in's
 * text adapter under this package.
 */
public abstract class AbstractWheelTextAdapter extends kankan.wheel.widget.adapters.AbstractWheelTextAdapter
        implements WheelViewAdapter {

    protected AbstractWheelTextAdapter(Context context) {
        super(context);
    }
}

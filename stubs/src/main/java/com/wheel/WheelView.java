package com.wheel;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the android-wheel copy under com.wheel (not served): the same wheel as the
 * kankan.wheel stand-in, reporting changes as a com.wheel.WheelView.
 */
public class WheelView extends kankan.wheel.widget.WheelView {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addChangingListener(final OnWheelChangedListener listener) {
        addChangingListener(new kankan.wheel.widget.OnWheelChangedListener() {
            @Override
            public void onChanged(kankan.wheel.widget.WheelView wheel, int oldValue, int newValue) {
                listener.onChanged(WheelView.this, oldValue, newValue);
            }
        });
    }
}

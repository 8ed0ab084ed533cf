package com.cytevan.ui.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.cytevan.core.support.R;

/**
 * The page marks of the legacy banners and guide pages: the support library's FlowIndicator (its
 * attributes count, space, point_radius and the two point colours), each mark as wide as a point,
 * selected under the names the legacy screens use.
 */
public class FlowIndicator extends com.cytevan.core.support.widgets.FlowIndicator {

    public FlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowIndicator);
        setIndicatorWidth(a.getDimension(R.styleable.FlowIndicator_point_radius, 9) * 2);
        a.recycle();
    }

    /** Marks the point at index (from 0). */
    public void setSelection(int index) {
        setSeletion(index);
    }

    /** Marks the point at index (from 0). */
    public void setCurrentPosition(int index) {
        setSeletion(index);
    }

    /** Marks the point at index (from 0). */
    public void a(int index) {
        setSeletion(index);
    }
}

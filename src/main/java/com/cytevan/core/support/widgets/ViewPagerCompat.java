package com.cytevan.core.support.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be turned off: in view-touch mode the pages keep their touches
 * and only setCurrentItem changes the page.
 */
public class ViewPagerCompat extends ViewPager {

    private boolean mViewTouchMode;

    public ViewPagerCompat(Context context) {
        super(context);
    }

    public ViewPagerCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** True stops the user from swiping between pages. */
    public void setViewTouchMode(boolean viewTouchMode) {
        mViewTouchMode = viewTouchMode;
    }

    public boolean isViewTouchMode() {
        return mViewTouchMode;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mViewTouchMode) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mViewTouchMode) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean arrowScroll(int direction) {
        if (mViewTouchMode) {
            return false;
        }
        return super.arrowScroll(direction);
    }
}

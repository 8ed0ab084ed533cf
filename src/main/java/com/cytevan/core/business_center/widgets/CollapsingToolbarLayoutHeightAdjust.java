/*
 * Adjusts the measured height of a CollapsingToolbarLayout. When the height spec is UNSPECIFIED
 * and the view fits system windows, it measures again with an exact height equal to the first
 * result minus the status bar height.
 */
package com.cytevan.core.business_center.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.cytevan.core.support.utils.XScreenUtil;

public class CollapsingToolbarLayoutHeightAdjust extends CollapsingToolbarLayout {

    public CollapsingToolbarLayoutHeightAdjust(Context context) {
        super(context);
    }

    public CollapsingToolbarLayoutHeightAdjust(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollapsingToolbarLayoutHeightAdjust(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // The adjustment runs only when the parent imposes no height limit and fitsSystemWindows
        // is on. Otherwise the first measurement stands.
        if (heightMode == MeasureSpec.UNSPECIFIED && ViewCompat.getFitsSystemWindows(this)) {
            int statusHeight = XScreenUtil.getStatusHeight();
            int height = getMeasuredHeight() - statusHeight;
            // Measuring a second time with an EXACTLY spec fixes the height, for example 300 - 60
            // = 240 px.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}

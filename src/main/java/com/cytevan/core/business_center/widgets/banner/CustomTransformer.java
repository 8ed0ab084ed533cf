/*
 * Scales each banner page by its distance from the centre. Scale falls linearly from 1 at position
 * 0 to 0.85 at ±1, and pages farther out stay at 0.85. Example: position 0.5 gives 1 − 0.5 × 0.15
 * = 0.925.
 */
package com.cytevan.core.business_center.widgets.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.cytevan.core.support.utils.XLogUtil;

public class CustomTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View view, float position) {
        if (position < -1) {
            view.setScaleX(0.85f);
            view.setScaleY(0.85f);
        } else if (position <= 1) {
            float scaleFactor = 1-(Math.abs(position)/1)*(1 - MIN_SCALE);
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
            XLogUtil.log().d("CustomTransformer+"+view.toString()+":"+position);
        } else {
            view.setScaleX(0.85f);
            view.setScaleY(0.85f);
        }
    }
}

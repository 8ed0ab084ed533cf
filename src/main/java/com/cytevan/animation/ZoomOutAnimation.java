/*
 * An 800 ms squash-and-vanish effect about the view's center that keeps its end state.
 */
package com.cytevan.animation;

import android.graphics.Matrix;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ZoomOutAnimation extends Animation {


    private int pivotX;
    private int pivotY;

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        setDuration(800);
        setFillAfter(true);
        pivotX = width / 2;
        pivotY = height / 2;
        setInterpolator(new AccelerateDecelerateInterpolator());
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        Matrix matrix = t.getMatrix();
        // Before 0.8 the width grows and the height falls. At 0.8 the width is 1 + 0.625 × 0.8 =
        // 1.5 and the height is 1 − 1 + 0.01 = 0.01.
        if (interpolatedTime < 0.8) {
            // 放大1.5倍
            float scale = 1 + 0.5f * 1.25f * interpolatedTime;
            matrix.preScale(scale, 1 - interpolatedTime / 0.8f + 0.01f, pivotX, pivotY);
        } else {
            // From 0.8 the width falls linearly: 7.5 × 0.2 = 1.5 at 0.8 and 0 at 1, so it joins
            // the first phase without a jump.
            float scale = 7.5f * (1 - interpolatedTime);
            matrix.preScale(scale, 0.01f, pivotX, pivotY);
        }
    }

}

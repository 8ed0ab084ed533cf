/*
 * An 800 ms "screen off" effect. It first squashes a view vertically while widening it into a thin
 * line through its center, then shrinks that line horizontally to nothing; the final state is kept
 * after the animation ends.
 */
package com.cytevan.utils.anims;

import android.graphics.Matrix;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 关闭效果
 */
public class TVOffAnimation extends Animation {

    private int pivotX;
    private int pivotY;

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        setDuration(800);
        setFillAfter(true);
        // The pivot is taken here because the view size is only known once `initialize` runs;
        // scaling then happens about the view's center.
        pivotX = width / 2;
        pivotY = height / 2;
        setInterpolator(new AccelerateDecelerateInterpolator());
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        Matrix matrix = t.getMatrix();
        // Both phases meet at t = 0.8: the first gives x = 1 + 0.8 * 0.625 = 1.5 and y = 1 - 1 +
        // 0.01 = 0.01, and the second starts at (1 - 0.8) * 7.5 = 1.5 and ends at 0 when t = 1.
        if (interpolatedTime < 0.8d) {
            matrix.preScale(1.0f + interpolatedTime * 0.625f, 1.0f - interpolatedTime / 0.8f + 0.01f, pivotX, pivotY);
        } else {
            matrix.preScale((1f - interpolatedTime) * 7.5f, 0.01f, pivotX, pivotY);
        }

    }
}

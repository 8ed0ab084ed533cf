/*
 * Rotates a view about the Y axis in 3D, from fromDegrees to toDegrees, around the point centerX,
 * centerY. It also moves the view along Z: with reverse the depth grows from 0 to depth, otherwise
 * it shrinks from depth to 0.
 */
package com.cytevan.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class Rotate3dAnimation extends Animation {
    private final float fromDegrees;
    private final float toDegrees;
    private final float centerX;
    private final float centerY;
    private final float depth;
    private final boolean reverse;
    private Camera camera;

    public Rotate3dAnimation(float fromDegrees, float toDegrees,
                             float centerX, float centerY, float depth, boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depth = depth;
        this.reverse = reverse;
    }

    @Override
    public void initialize(int width, int height, int parentWidth,
                           int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The Camera is created in initialize, which the animation framework calls before any
        // applyTransformation.
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime,
                                       Transformation t) {
        // The angle changes linearly with time; from 0 to 90 degrees, time 0.5 gives 45.
        float degress = fromDegrees
                + (toDegrees - fromDegrees) * interpolatedTime;
        float centerX = this.centerX;
        float centerY = this.centerY;
        Camera camera = this.camera;

        Matrix matrix = t.getMatrix();

        // save and restore keep camera changes from building up across frames.
        camera.save();

        if (reverse)
            camera.translate(0.0f, 0.0f, depth * interpolatedTime);
        else
            camera.translate(0.0f, 0.0f, depth * (1.0f - interpolatedTime));
        camera.rotateY(degress);

        camera.getMatrix(matrix);

        camera.restore();

        // Moving the center to the origin before the camera matrix, and back after it, makes the
        // turn happen around the center rather than the top-left corner.
        matrix.preTranslate(-centerX, -centerY);

        matrix.postTranslate(centerX, centerY);
    }
}

package com.cytevan.ui.base;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * A cover flow on the framework Gallery: the item at the centre shows at full size, the others
 * smaller and turned toward it the further they are from the centre. Items come from a
 * CoverFlowAdapter, which wraps each in a FancyCoverFlowItemWrapper with this flow's reflection
 * settings (reflection is off).
 */
public class FancyCoverFlow extends Gallery {

    private static final float MIN_SCALE = 0.7f;
    private static final float MAX_ROTATION = 30f;

    private final Camera camera = new Camera();
    private final boolean reflectionEnabled = false;
    private final float reflectionRatio = 0.4f;
    private final int reflectionGap = 20;

    public FancyCoverFlow(Context context) {
        super(context);
        setStaticTransformationsEnabled(true);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStaticTransformationsEnabled(true);
    }

    public boolean isReflectionEnabled() {
        return reflectionEnabled;
    }

    public float getReflectionRatio() {
        return reflectionRatio;
    }

    public int getReflectionGap() {
        return reflectionGap;
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0 || child.getWidth() == 0) {
            return false;
        }
        float centre = getPaddingLeft() + width / 2f;
        float childCentre = child.getLeft() + child.getWidth() / 2f;
        // -1 at the left edge of the flow, 0 at its centre, 1 at its right edge.
        float offset = Math.max(-1f, Math.min(1f, (childCentre - centre) / (width / 2f)));
        float scale = 1f - (1f - MIN_SCALE) * Math.abs(offset);

        t.clear();
        t.setTransformationType(Transformation.TYPE_MATRIX);
        Matrix matrix = t.getMatrix();
        camera.save();
        camera.rotateY(-offset * MAX_ROTATION);
        camera.getMatrix(matrix);
        camera.restore();
        float px = child.getWidth() / 2f;
        float py = child.getHeight() / 2f;
        matrix.preTranslate(-px, -py);
        matrix.postScale(scale, scale);
        matrix.postTranslate(px, py);
        return true;
    }
}

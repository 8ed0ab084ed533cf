/*
 * Draws the picture through drawMatrix, which is baseMatrix (fit and centre) followed by
 * zoomMatrix (the user's pinch and drag). apply() rebuilds drawMatrix from the two. Every touch
 * event goes to both the scale detector and the gesture detector. The field zoom mirrors the scale
 * held in zoomMatrix so it can be kept within 1..maxZoom. A new drawable or view size refits
 * baseMatrix. A size change also rebuilds zoomMatrix about the new centre.
 */
package com.cytevan.core.business_center.widgets;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A picture the user can pinch to zoom (from 1x, the picture fitted to the view, up to setMaxZoom)
 * and drag while zoomed. Taps still reach the click listeners.
 */
public class TouchImageView extends AppCompatImageView {

    /**
     * The transform that fits the picture to the view, rebuilt by fitBase.
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * The user's transform in view coordinates, applied after baseMatrix. Its scale equals zoom,
     * and apply() corrects its translation.
     */
    private final Matrix zoomMatrix = new Matrix();
    /**
     * Holds the combined result, reused on every apply().
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * Holds the picture's bounds after mapping them through drawMatrix.
     */
    private final RectF bounds = new RectF();
    private float maxZoom = 3f;
    private float zoom = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the new zoom. With zoom 2.8, maxZoom 3 and a gesture factor of 1.2, the
                // target 3.36 becomes 3. The factor applied is then 3 / 2.8, about 1.071, so the
                // matrix lands exactly on 3.
                float target = Math.max(1f, Math.min(maxZoom, zoom * detector.getScaleFactor()));
                float factor = target / zoom;
                zoom = target;
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At 1x the fitted picture is re-centred by apply(), so drags are ignored.
                if (zoom > 1f) {
                    // The distances are the previous position minus the current one, so they are
                    // negated to move the picture with the finger.
                    zoomMatrix.postTranslate(-distanceX, -distanceY);
                    apply();
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // onTouchEvent consumes every event itself, so clicks are fired from here. This
                // fires only once the tap is known not to be a double tap.
                return performClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = Math.max(1f, maxZoom);
        if (zoom > this.maxZoom) setZoom(this.maxZoom);
    }

    public float getCurrentZoom() {
        return zoom;
    }

    /** Zooms about the view's centre; 1 shows the whole picture. */
    public void setZoom(float scale) {
        zoom = Math.max(1f, Math.min(maxZoom, scale));
        zoomMatrix.reset();
        zoomMatrix.postScale(zoom, zoom, getWidth() / 2f, getHeight() / 2f);
        apply();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (baseMatrix == null) return; // still in the superclass constructor; onSizeChanged fits it
        fitBase();
        apply();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitBase();
        // Rebuilds zoomMatrix about the new centre at the same zoom, which drops any pan offset.
        setZoom(zoom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Returning true keeps the later events of the gesture coming to this view.
        return true;
    }

    /** The matrix that fits the picture into the view, centred. */
    private void fitBase() {
        baseMatrix.reset();
        Drawable drawable = getDrawable();
        // In any of these cases baseMatrix stays the identity, so the picture is drawn at its
        // intrinsic size from the top-left.
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = drawable.getIntrinsicWidth();
        float dh = drawable.getIntrinsicHeight();
        // A 1000x500 picture in a 400x400 view gives min(0.4, 0.8) = 0.4. That is 400x200, moved
        // down by (400 - 200) / 2 = 100.
        float scale = Math.min(getWidth() / dw, getHeight() / dh);
        baseMatrix.postScale(scale, scale);
        baseMatrix.postTranslate((getWidth() - dw * scale) / 2f, (getHeight() - dh * scale) / 2f);
    }

    /** Keeps the zoomed picture over the view, then draws it. */
    private void apply() {
        Drawable drawable = getDrawable();
        // Base first, then zoom, so the pinch focus and the drags work in view coordinates.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        if (drawable != null && getWidth() > 0) {
            bounds.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(bounds);
            float dx = 0;
            float dy = 0;
            // For each axis, a picture no larger than the view is centred. A larger one is shifted
            // to close any gap at an edge. In a 400px-wide view, a picture mapped to 50..850 gets
            // dx = -50.
            if (bounds.width() <= getWidth()) dx = (getWidth() - bounds.width()) / 2f - bounds.left;
            else if (bounds.left > 0) dx = -bounds.left;
            else if (bounds.right < getWidth()) dx = getWidth() - bounds.right;
            if (bounds.height() <= getHeight()) dy = (getHeight() - bounds.height()) / 2f - bounds.top;
            else if (bounds.top > 0) dy = -bounds.top;
            else if (bounds.bottom < getHeight()) dy = getHeight() - bounds.bottom;
            // The correction is also written into zoomMatrix so the next gesture starts from the
            // corrected position.
            zoomMatrix.postTranslate(dx, dy);
            drawMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(drawMatrix);
    }
}

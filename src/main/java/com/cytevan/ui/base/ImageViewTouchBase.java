package com.cytevan.ui.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that shows its bitmap through two matrices: the base matrix fits the (rotated)
 * bitmap into the view, centred, and the user's matrix zooms and moves it on top of that. A bitmap
 * set before the view is laid out is shown once it is (ImageSetRunnable).
 */
public class ImageViewTouchBase extends ImageView {

    /** At most this many times the fitted size. */
    private static final float MAX_ZOOM = 3f;

    final Handler handler = new Handler();
    protected final Matrix baseMatrix = new Matrix();
    protected final Matrix suppMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    private final float[] matrixValues = new float[9];
    protected final RotateBitmap bitmapDisplayed = new RotateBitmap(null);
    private Runnable onLayoutRunnable;

    public ImageViewTouchBase(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Runnable pending = onLayoutRunnable;
        if (pending != null) {
            onLayoutRunnable = null;
            pending.run();
        }
        if (bitmapDisplayed.getBitmap() != null) {
            fitBaseMatrix(bitmapDisplayed, baseMatrix);
            setImageMatrix(getImageViewMatrix());
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        bitmapDisplayed.setBitmap(bitmap);
        bitmapDisplayed.setRotation(0);
    }

    /** Shows the bitmap fitted to the view; resetSupp also drops the user's zoom and move. */
    void setImageRotateBitmapResetBase(RotateBitmap bitmap, boolean resetSupp) {
        if (getWidth() <= 0) {
            onLayoutRunnable = new ImageSetRunnable(this, bitmap, resetSupp);
            return;
        }
        if (bitmap.getBitmap() != null) {
            fitBaseMatrix(bitmap, baseMatrix);
            BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap.getBitmap());
            super.setImageDrawable(drawable);
            bitmapDisplayed.setBitmap(bitmap.getBitmap());
            bitmapDisplayed.setRotation(bitmap.getRotation());
        } else {
            baseMatrix.reset();
            super.setImageDrawable(null);
            bitmapDisplayed.setBitmap(null);
        }
        if (resetSupp) {
            suppMatrix.reset();
        }
        setImageMatrix(getImageViewMatrix());
    }

    /** Shows nothing. */
    public void clear() {
        onLayoutRunnable = null;
        setImageRotateBitmapResetBase(new RotateBitmap(null), true);
    }

    /** The user's zoom: 1 when the bitmap is just fitted. */
    public float getCurrentScale() {
        suppMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    protected Matrix getImageViewMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    /** Moves the bitmap so that it is centred where smaller than the view and leaves no gap where larger. */
    public void center(boolean horizontal, boolean vertical) {
        if (bitmapDisplayed.getBitmap() == null) {
            return;
        }
        RectF rect = new RectF(0, 0, bitmapDisplayed.getBitmap().getWidth(), bitmapDisplayed.getBitmap().getHeight());
        getImageViewMatrix().mapRect(rect);
        float deltaX = 0;
        float deltaY = 0;
        if (vertical) {
            int viewHeight = getHeight();
            if (rect.height() < viewHeight) {
                deltaY = (viewHeight - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                deltaY = -rect.top;
            } else if (rect.bottom < viewHeight) {
                deltaY = viewHeight - rect.bottom;
            }
        }
        if (horizontal) {
            int viewWidth = getWidth();
            if (rect.width() < viewWidth) {
                deltaX = (viewWidth - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                deltaX = -rect.left;
            } else if (rect.right < viewWidth) {
                deltaX = viewWidth - rect.right;
            }
        }
        suppMatrix.postTranslate(deltaX, deltaY);
        setImageMatrix(getImageViewMatrix());
    }

    /** Zooms to scale (1 to 3) about the point (centerX, centerY) of the view. */
    protected void zoomTo(float scale, float centerX, float centerY) {
        scale = Math.max(1f, Math.min(MAX_ZOOM, scale));
        float delta = scale / getCurrentScale();
        suppMatrix.postScale(delta, delta, centerX, centerY);
        setImageMatrix(getImageViewMatrix());
        center(true, true);
    }

    private void fitBaseMatrix(RotateBitmap bitmap, Matrix matrix) {
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        float width = bitmap.getRotatedWidth();
        float height = bitmap.getRotatedHeight();
        matrix.reset();
        float scale = Math.min(Math.min(viewWidth / width, MAX_ZOOM), Math.min(viewHeight / height, MAX_ZOOM));
        matrix.postConcat(bitmap.getRotateMatrix());
        matrix.postScale(scale, scale);
        matrix.postTranslate((viewWidth - width * scale) / 2f, (viewHeight - height * scale) / 2f);
    }
}

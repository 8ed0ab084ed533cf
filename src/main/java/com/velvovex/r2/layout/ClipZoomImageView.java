/*
 * Shows an image under a square crop frame, lets the user pinch to zoom and drag it, and cuts the
 * framed area out as a bitmap. onLayout sets the starting matrix once per bitmap. onScale and
 * onTouchEvent then change the shared mMatrix, passing each change through keepInsideClipFrame
 * before applying it. The frame spans the view width minus mHorizontalPadding on each side and is
 * centered vertically. setHorizontalPadding needs to be called before an image's first layout for
 * the starting scale to use it.
 */
package com.velvovex.r2.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 裁剪页下层的图片：双指缩放、单指拖动；图片至少铺满裁剪框的宽度，且不能拖离裁剪框
 */
public class ClipZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener
{
    private static final float MAX_SCALE_TIMES = 4f;

    private final Matrix mMatrix = new Matrix();
    private final float[] mValues = new float[9];
    private final ScaleGestureDetector mScaleGestureDetector;
    private float mInitScale = 1f;
    /**
     * Cleared by setImageBitmap, so the next layout recomputes the fit for the new image.
     */
    private boolean mInitialized;
    private int mHorizontalPadding;
    private float mLastX;
    private float mLastY;
    /**
     * When the pointer count changes, the drag anchor resets, so adding or lifting a finger does
     * not make the image jump.
     */
    private int mLastPointerCount;

    public ClipZoomImageView(Context context)
    {
        super(context);
        setScaleType(ScaleType.MATRIX);
        mScaleGestureDetector = new ScaleGestureDetector(context, this);
    }

    public void setHorizontalPadding(int horizontalPadding)
    {
        this.mHorizontalPadding = horizontalPadding;
    }

    @Override
    public void setImageBitmap(Bitmap bm)
    {
        super.setImageBitmap(bm);
        mInitialized = false;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        Drawable drawable = getDrawable();
        // Fitting waits for a drawable and a measured size, then runs once per image.
        if (mInitialized || drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        if (dw <= 0 || dh <= 0) {
            return;
        }
        // 宽度铺满裁剪框（视图宽度减去两侧留白），高度不足裁剪框时按高度铺满
        int clipWidth = getWidth() - 2 * mHorizontalPadding;
        // With a 1080-wide view and padding 40, clipWidth is 1000; a 2000x500 image gets max(0.5,
        // 2.0) = 2.0, so its height fills the frame and its width becomes 4000.
        mInitScale = Math.max(clipWidth * 1f / dw, clipWidth * 1f / dh);
        mMatrix.reset();
        // Centers the image first, then scales around the view center so it stays centered.
        mMatrix.postTranslate((getWidth() - dw) / 2f, (getHeight() - dh) / 2f);
        mMatrix.postScale(mInitScale, mInitScale, getWidth() / 2f, getHeight() / 2f);
        setImageMatrix(mMatrix);
        mInitialized = true;
    }

    /**
     * 图片在视图坐标中的范围
     */
    public RectF getImageRectF()
    {
        RectF rect = new RectF();
        Drawable drawable = getDrawable();
        if (drawable != null) {
            rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mMatrix.mapRect(rect);
        }
        return rect;
    }

    /**
     * Reads only the X scale, since every scale in this class applies the same factor to both
     * axes.
     */
    private float getScale()
    {
        mMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector)
    {
        if (getDrawable() == null) {
            return true;
        }
        float scale = getScale();
        float factor = detector.getScaleFactor();
        float target = scale * factor;
        // Clamps so the result lands exactly on a bound: at scale 2 with mInitScale 1, a factor of
        // 3 would give 6, so the factor becomes 4 / 2 = 2 and the scale ends at 4.
        if (target < mInitScale) {
            factor = mInitScale / scale;
        } else if (target > mInitScale * MAX_SCALE_TIMES) {
            factor = mInitScale * MAX_SCALE_TIMES / scale;
        }
        mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        keepInsideClipFrame();
        setImageMatrix(mMatrix);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector)
    {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector)
    {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        mScaleGestureDetector.onTouchEvent(event);
        int pointerCount = event.getPointerCount();
        float x = 0;
        float y = 0;
        // Uses the average of all pointers, so during a pinch the drag follows the midpoint.
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= pointerCount;
        y /= pointerCount;
        if (pointerCount != mLastPointerCount) {
            mLastX = x;
            mLastY = y;
            mLastPointerCount = pointerCount;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mMatrix.postTranslate(x - mLastX, y - mLastY);
                keepInsideClipFrame();
                setImageMatrix(mMatrix);
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastPointerCount = 0;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 图片边缘不进入裁剪框内
     */
    private void keepInsideClipFrame()
    {
        RectF rect = getImageRectF();
        float clipLeft = mHorizontalPadding;
        float clipRight = getWidth() - mHorizontalPadding;
        float clipHeight = clipRight - clipLeft;
        float clipTop = (getHeight() - clipHeight) / 2f;
        float clipBottom = clipTop + clipHeight;
        float dx = 0;
        float dy = 0;
        // The image is pulled in only when it is at least as wide as the frame. With a frame from
        // 40 to 1040 and the image's left edge at 60, dx is -20.
        if (rect.width() >= clipRight - clipLeft) {
            if (rect.left > clipLeft) {
                dx = clipLeft - rect.left;
            } else if (rect.right < clipRight) {
                dx = clipRight - rect.right;
            }
        }
        if (rect.height() >= clipBottom - clipTop) {
            if (rect.top > clipTop) {
                dy = clipTop - rect.top;
            } else if (rect.bottom < clipBottom) {
                dy = clipBottom - rect.bottom;
            }
        }
        mMatrix.postTranslate(dx, dy);
    }

    /**
     * 按视图坐标中的裁剪框截取当前显示的图片
     */
    public Bitmap clip(Rect clipRect)
    {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        Rect rect = new Rect(clipRect);
        // If clipRect does not overlap the view at all, the whole uncropped rendering is returned.
        if (!rect.intersect(0, 0, getWidth(), getHeight())) {
            return bitmap;
        }
        Bitmap result = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
        // createBitmap may return the source itself, so the source is recycled only when a new
        // bitmap was made.
        if (result != bitmap) {
            bitmap.recycle();
        }
        return result;
    }
}

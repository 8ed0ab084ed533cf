/*
 * Draws the crop overlay above the zoomable image: a translucent dark mask over the whole view
 * with a rounded hole, outlined by a white border. setRelaSize sets the hole's aspect ratio and
 * corner radius as ratios of the clip width. onDraw fits the hole inside the view, centres it, and
 * passes the resulting horizontal padding to the ClipZoomImageView. getRect exposes the hole so it
 * can be used for cropping.
 */
package com.velvovex.r2.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class ClipImageBorderView extends View
{
    private int mHorizontalPadding;
    private int mVerticalPadding;
    private int mBorderColor = Color.parseColor("#FFFFFF");

    private int mBorderWidth = 1;

    private Paint mPaint;

    private int mWidth;
    private int mHeight;

    private float relaScale = 1;

    private float relaRaiudsScale = 0;

    private int radius;

    private ClipZoomImageView mClipZoomImageView;

    public ClipImageBorderView(Context context)
    {
        this(context, null);
    }

    public ClipImageBorderView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ClipImageBorderView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // The default width of 1 is read as dp and converted to pixels for the current screen
        // density.
        mBorderWidth = (int)TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, mBorderWidth,
                                getResources().getDisplayMetrics());


        mPaint = new Paint();
        mPaint.setAntiAlias(true);

    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // Start from the full width minus the padding and derive the height; if that is too tall,
        // cap it at the view height and recompute the width. Example: a 1000x800 view with padding
        // 50 and ratio 1 gives 900, capped to 800, so the width is 800, the padding is
        // (1000-800)/2=100 and the vertical padding is 0.
        mWidth = getWidth() - 2 * mHorizontalPadding;
        mHeight = (int)(relaScale * mWidth);

        if (mHeight > getHeight()) {
            mHeight = getHeight();
        }
        mWidth = (int)(mHeight / relaScale);
        mHorizontalPadding = (getWidth() - mWidth) / 2;
        mVerticalPadding = (getHeight() - mHeight) / 2;

        radius = (int)(relaRaiudsScale * mWidth);
        // mClipZoomImageView must be set before the first draw; ClipImageLayout sets it in its
        // constructor.
        mClipZoomImageView.setHorizontalPadding(mHorizontalPadding);

        mPaint.setColor(Color.parseColor("#BB000000"));
        mPaint.setStyle(Paint.Style.FILL);

        // The offscreen layer confines DST_OUT to the mask just drawn, so punching out the rounded
        // rect clears only the mask and the view beneath shows through.
        int saveCan = canvas
                .saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
        mPaint.setColor(Color.parseColor("#FFFFFF"));
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        canvas.drawRoundRect(
                new RectF(mHorizontalPadding, mVerticalPadding, getWidth() - mHorizontalPadding,
                          getHeight() - mVerticalPadding), radius, radius, mPaint);

        mPaint.setXfermode(null);
        mPaint.setColor(mBorderColor);
        mPaint.setStrokeWidth(mBorderWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(
                new RectF(mHorizontalPadding, mVerticalPadding, getWidth() - mHorizontalPadding,
                          getHeight() - mVerticalPadding), radius, radius, mPaint);
        canvas.restoreToCount(saveCan);
    }

    /**
     * Uses the padding from the latest onDraw, so the rect only matches the visible hole after the
     * view has been drawn.
     */
    public Rect getRect()
    {
        return new Rect(mHorizontalPadding, mVerticalPadding, getWidth() - mHorizontalPadding,
                        getHeight() - mVerticalPadding);
    }

    public void setHorizontalPadding(int mHorizontalPadding)
    {
        this.mHorizontalPadding = mHorizontalPadding;
    }

    public void setRelaSize(int clipWidth, int clipHeight, int clipRadius)
    {
        // Both ratios are relative to clipWidth, which must be non-zero; for example, 300x200 with
        // radius 30 gives a ratio of about 0.667 and a radius ratio of 0.1.
        this.relaScale = (float)clipHeight / clipWidth;
        this.relaRaiudsScale = (float)clipRadius / clipWidth;
        invalidate();
    }

    public void setZoomImageView(ClipZoomImageView clipZoomImageView)
    {
        this.mClipZoomImageView = clipZoomImageView;
    }

}

/*
 * Stacks a ClipZoomImageView under a ClipImageBorderView, both filling this layout, to form an
 * image cropper. The constructor converts the 20 dp padding to pixels, gives it to both children
 * and links the border view to the zoom view. clip and getClicpRect both read the border view's
 * current hole. clip asks the zoom view to crop to it, while getClicpRect maps it into the
 * drawable's own pixel coordinates.
 */
package com.velvovex.r2.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.RelativeLayout;

public class ClipImageLayout extends RelativeLayout
{
    private static final String TAG = "ClipImageLayout";
    private ClipZoomImageView mZoomImageView;
    private ClipImageBorderView mClipImageView;

    private int mHorizontalPadding = 20;

    public ClipImageLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        mZoomImageView = new ClipZoomImageView(context);
        mClipImageView = new ClipImageBorderView(context);
        android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The order in which children are added sets the drawing order: the zoom image first, then
        // the mask on top of it.
        this.addView(mZoomImageView, lp);
        this.addView(mClipImageView, lp);
        mHorizontalPadding = (int)TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, mHorizontalPadding,
                                getResources().getDisplayMetrics());
        mZoomImageView.setHorizontalPadding(mHorizontalPadding);
        mClipImageView.setHorizontalPadding(mHorizontalPadding);
        mClipImageView.setZoomImageView(mZoomImageView);
    }

    public void setImageBitmap(Bitmap bitmap)
    {
        mZoomImageView.setImageBitmap(bitmap);
    }

    public void setRelaSize(int clipWidth, int clipHeight, int clipRadius)
    {
        mClipImageView.setRelaSize(clipWidth, clipHeight, clipRadius);
    }

    public void setHorizontalPadding(int mHorizontalPadding)
    {
        this.mHorizontalPadding = mHorizontalPadding;
    }

    public Bitmap clip()
    {
        return mZoomImageView.clip(mClipImageView.getRect());
    }

    @Nullable
    public Rect getClicpRect()
    {
        Rect rect = null;
        // Returns null when no image has been set.
        if (mZoomImageView.getDrawable() != null) {
            rect = new Rect();
            RectF cImageFrame = mZoomImageView.getImageRectF();
            int drawableWidth = mZoomImageView.getDrawable().getIntrinsicWidth();
            int drawableHeight = mZoomImageView.getDrawable().getIntrinsicHeight();
            // The scales convert screen pixels to drawable pixels, with getImageRectF treated as
            // the image's displayed bounds. Example: a drawable 2000 px wide shown 1000 px wide at
            // left 0 gives xScale 2, so a hole starting at left 100 and 800 px wide maps to left
            // 200 and right 200+1600=1800.
            float xScale = drawableWidth / cImageFrame.width();
            float yScale = drawableHeight / cImageFrame.height();
            Rect cclipFrame = mClipImageView.getRect();
            rect.left = (int)((cclipFrame.left - cImageFrame.left) * xScale);
            rect.top = (int)((cclipFrame.top - cImageFrame.top) * yScale);
            rect.right = (int)(rect.left + cclipFrame.width() * xScale);
            rect.bottom = (int)(rect.top + cclipFrame.height() * yScale);
            Log.i(TAG, rect.toString());
        }

        return rect;
    }
}

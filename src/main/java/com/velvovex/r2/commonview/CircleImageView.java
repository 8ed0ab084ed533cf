/*
 * An ImageView that draws its image clipped to a circle centered in the view, with a radius of
 * half the shorter side.
 */
package com.velvovex.r2.commonview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形显示的图片（头像）
 */
public class CircleImageView extends ImageView
{
    private final Path mClipPath = new Path();

    public CircleImageView(Context context)
    {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        mClipPath.reset();
        // For a 200x120 view the radius is 60 and the center is (100, 60), so everything outside x
        // 40 to 160 is cut off.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        mClipPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // Saving and restoring around the clip keeps it from affecting anything drawn after this
        // view's content.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}

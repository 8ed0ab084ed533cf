/*
 * Draws a filled anti-aliased circle, centered and as large as the view's shorter side allows, in
 * a color given as a string.
 */
package com.velvovex.r2.commonview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.velvovex.r2.util.StringTools;

public class CircleView extends View
{
    private String color;
    private Paint paint;

    public CircleView(Context context)
    {
        super(context);
        init(context);
    }

    private void init(Context context)
    {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public void setColor(String color)
    {
        // Passing the same string again skips parsing and redraw; Color.parseColor throws on a
        // string it cannot parse.
        if (!color.equals(this.color))
        {
            paint.setColor(Color.parseColor(color));
            this.color = color;
            invalidate();
        }
    }

    public CircleView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // Nothing is drawn until a color has been set.
        if (isInEditMode() || StringTools.isEmpty(color))
        {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        int curcleX = width / 2;
        int curcleY = height / 2;
        // The radius is the smaller half-size: a 100 by 60 view gives center (50, 30) and radius
        // 30.
        canvas.drawCircle(curcleX, curcleY, Math.min(curcleX, curcleY), paint);
    }
}

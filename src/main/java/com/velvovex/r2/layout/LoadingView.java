/*
 * Spinner that draws a 100-degree stroked arc and turns it by animating its start angle. init sets
 * up the paint and, during construction, starts an endless 2-second animator; each update moves
 * startAngle and requests a redraw. onSizeChanged fits the arc's oval to the view. onRelease
 * cancels and drops the animator, and nothing in this class starts it again afterwards.
 */
package com.velvovex.r2.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.velvovex.r2.R;

public class LoadingView extends View
{
    private int width;
    private int height;

    RectF oval = new RectF();
    private Paint mPaint;
    /**
     * Holds the running animator so that startAnim and onRelease can cancel it.
     */
    private ValueAnimatorHolder valueAnimatorHolder = new ValueAnimatorHolder();
    private float startAngle = 0;
    private float sweepAnle = 90;

    private class ValueAnimatorHolder
    {
        ValueAnimator animator;
    }

    public LoadingView(Context context)
    {
        super(context);
        init(context);
    }

    public LoadingView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context)
    {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(getResources().getColor(R.color.color_fense_little));
        mPaint.setStrokeWidth(5);
        mPaint.setStyle(Paint.Style.STROKE);
        startAnim();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        // The 5-px inset matches the 5-px stroke width so the stroke of the arc stays inside the
        // view bounds.
        oval.left = 5;
        oval.top = 5;
        oval.right = this.width - 5;
        oval.bottom = this.height - 5;

    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        canvas.drawColor(Color.parseColor("#00000000"));
        canvas.drawArc(oval, startAngle, 100, false, mPaint);
    }

    private void startAnim()
    {
        // Keyframes 0, 0.5 and 1 map to start angles of 180, 360 and 540 degrees, one full turn
        // per cycle; the interpolator slows the turn at the start and end of each cycle.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 0.5f, 1f);
        if (valueAnimatorHolder.animator != null) {
            valueAnimatorHolder.animator.removeAllListeners();
            valueAnimatorHolder.animator.cancel();
        }
        valueAnimatorHolder.animator = animator;
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(2000l);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                float value = ((float)animation.getAnimatedValue());
                startAngle = 180 + value * 360;
                // postInvalidate, unlike invalidate, can request the redraw from any thread.
                postInvalidate();
            }
        });

        animator.start();
    }

    public void onRelease()
    {
        if (valueAnimatorHolder.animator != null) {
            valueAnimatorHolder.animator.removeAllListeners();
            valueAnimatorHolder.animator.cancel();
            valueAnimatorHolder.animator = null;
        }
    }
}

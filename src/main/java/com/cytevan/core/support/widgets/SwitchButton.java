/*
 * Self-drawn toggle: setChecked moves mThumbPosition between 0 and 1, animating when the view is
 * on screen, and onDraw paints the track colour blended by that value and places the thumb from
 * it. The checked state itself lives in CompoundButton; this class only mirrors it in
 * mThumbPosition and redraws.
 */
package com.cytevan.core.support.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CompoundButton;

/**
 * An on/off switch: a rounded track with a round thumb that slides to the right when on. A tap
 * toggles it and tells the OnCheckedChangeListener, as setChecked does.
 */
public class SwitchButton extends CompoundButton {

    private static final int ON_COLOR = Color.parseColor("#FF4F6C");
    private static final int OFF_COLOR = Color.parseColor("#DDDDDD");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /** 0 = thumb on the left (off), 1 = on the right (on). */
    private float mThumbPosition;
    private ValueAnimator mAnimator;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setFocusable(true);
        setButtonDrawable(null);
        setBackground(null);
        // Field initializers run only after the super constructor, so the thumb is synced here
        // from whatever checked state construction left.
        mThumbPosition = isChecked() ? 1f : 0f;
    }

    @Override
    public void setChecked(boolean checked) {
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        // Field initializers have not yet run at that point, so a null final field marks the
        // phase, and the constructor syncs the thumb afterwards.
        if (mPaint == null) {
            // Still inside the super constructor.
            return;
        }
        if (mAnimator != null) {
            // Cancelling first stops a running animation from overwriting the new position.
            mAnimator.cancel();
        }
        float target = checked ? 1f : 0f;
        if (changed && isAttachedToWindow() && isShown()) {
            // Starting from the current position lets a quick second toggle reverse from mid-way
            // instead of jumping to an end.
            mAnimator = ValueAnimator.ofFloat(mThumbPosition, target);
            mAnimator.setDuration(150);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mThumbPosition = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            mAnimator.start();
        } else {
            // An unchanged state, or a view that is not on screen, jumps straight to the end
            // position.
            mThumbPosition = target;
            invalidate();
        }
    }

    private int dp(float value) {
        // Truncates rather than rounds: 48 dp at density 1.5 gives 72 px, but fractional results
        // lose their fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted size is 48 by 28 dp plus padding; resolveSize lets an exact or smaller
        // at-most spec override it.
        int width = resolveSize(dp(48) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(dp(28) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        // Half the height as the corner radius gives fully round ends.
        float radius = height / 2f;
        mRect.set(left, top, left + width, top + height);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(blend(OFF_COLOR, ON_COLOR, mThumbPosition));
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        // Example: height 28 px gives radius 14, inset 2 and thumb radius 12. With width 48 the
        // centre moves from left + 14 when off to left + 34 when on.
        float inset = Math.max(2f, height / 14f);
        float thumbRadius = radius - inset;
        float cx = left + radius + (width - 2 * radius) * mThumbPosition;
        mPaint.setColor(isEnabled() ? Color.WHITE : Color.LTGRAY);
        canvas.drawCircle(cx, top + radius, thumbRadius, mPaint);
    }

    private static int blend(int from, int to, float ratio) {
        float inverse = 1f - ratio;
        // Linear per channel: a ratio of 0.5 puts each channel halfway between the two colours,
        // truncated.
        int a = (int) (Color.alpha(from) * inverse + Color.alpha(to) * ratio);
        int r = (int) (Color.red(from) * inverse + Color.red(to) * ratio);
        int g = (int) (Color.green(from) * inverse + Color.green(to) * ratio);
        int b = (int) (Color.blue(from) * inverse + Color.blue(to) * ratio);
        return Color.argb(a, r, g, b);
    }
}

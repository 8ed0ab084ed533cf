/*
 * Draws a one-shot burst centred on a target view. A ValueAnimator drives mProgress from 0 to 1
 * over DURATION_MS and invalidates on each frame. onDraw paints a growing ring early on and a
 * circle of fading dots after it, while the target itself is scaled up from a tenth of its size
 * with an overshoot. A new bang cancels the one still running, and an idle view draws nothing.
 */
package com.cytevan.core.support.widgets.smallbang;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

/**
 * A "like" burst: a ring and a scatter of dots fly out from the centre of a view while the view
 * pops back to full size. Lies over the window (attach2Window) or sits in a layout; it takes no
 * touches.
 */
public class SmallBang extends View {

    /**
     * Dot i takes colour i modulo the table's length; the ring always uses the first.
     */
    private static final int[] DOT_COLORS = {0xFFFF4F6C, 0xFFFFB300, 0xFF4FC3F7, 0xFF66BB6A, 0xFFAB47BC, 0xFFFF7043};
    private static final int DOT_COUNT = 14;
    private static final long DURATION_MS = 700;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] mLocation = new int[2];
    private float mCenterX;
    private float mCenterY;
    private float mRadius;
    /**
     * -1 means idle; values 0..1 are the burst's progress.
     */
    private float mProgress = -1f;
    private ValueAnimator mAnimator;

    public SmallBang(Context context) {
        this(context, null);
    }

    public SmallBang(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(false);
        setFocusable(false);
    }

    /** A SmallBang laid over the whole window of the activity. */
    public static SmallBang attach2Window(Activity activity) {
        // Added to the decor view at full size, so its area spans the whole window.
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        SmallBang smallBang = new SmallBang(activity);
        root.addView(smallBang, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return smallBang;
    }

    public void bang(View view) {
        bang(view, null);
    }

    public void bang(View view, SmallBangListener listener) {
        bang(view, -1, listener);
    }

    /** radius: how far the dots fly, in pixels; -1 for twice the view's size. */
    public void bang(final View view, int radius, final SmallBangListener listener) {
        if (view == null) {
            return;
        }
        getLocationInWindow(mLocation);
        int selfX = mLocation[0];
        int selfY = mLocation[1];
        view.getLocationInWindow(mLocation);
        // Both positions are in window coordinates, so their difference places the target inside
        // this view. Example: this view at (0, 80) and a 60 x 40 target at (100, 300) give the
        // centre (130, 240).
        mCenterX = mLocation[0] - selfX + view.getWidth() / 2f;
        mCenterY = mLocation[1] - selfY + view.getHeight() / 2f;
        // Any radius of 0 or less falls back to the larger of the target's width, its height and
        // 20 dp. Example: a 60 x 40 target at density 2 gives max(60, 40, 40) = 60 px.
        mRadius = radius > 0 ? radius : Math.max(Math.max(view.getWidth(), view.getHeight()),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()));

        if (mAnimator != null) {
            // Cancelling runs the old run's end callback with its cancel flag set, so that run
            // clears the drawing and reports its end but leaves its view's scale alone.
            mAnimator.cancel();
        }
        view.setScaleX(0.1f);
        view.setScaleY(0.1f);
        // The view regrows from 0.1 to full size over half the burst, starting a quarter of the
        // way in: a 175 ms delay, then 350 ms.
        view.animate().scaleX(1f).scaleY(1f).setDuration(DURATION_MS / 2).setStartDelay(DURATION_MS / 4)
                .setInterpolator(new OvershootInterpolator(4f)).start();

        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(DURATION_MS);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean mCancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.onAnimationStart();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing progress and invalidating wipes the last frame off the screen.
                mProgress = -1f;
                invalidate();
                if (!mCancelled) {
                    view.setScaleX(1f);
                    view.setScaleY(1f);
                }
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mProgress < 0) {
            return;
        }
        // First third: a ring grows and thins; then the dots fly out and fade.
        if (mProgress < 0.35f) {
            // Ring phase, for progress 0 to 0.35. Example: progress 0.175 gives t = 0.5, a ring of
            // radius 0.25 R drawn with a stroke of 0.25 R + 1.
            float t = mProgress / 0.35f;
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mRadius * 0.5f * (1f - t) + 1f);
            mPaint.setColor(DOT_COLORS[0]);
            canvas.drawCircle(mCenterX, mCenterY, mRadius * 0.5f * t, mPaint);
        }
        // Dots start at 0.2, so the two phases overlap until 0.35.
        if (mProgress > 0.2f) {
            float t = (mProgress - 0.2f) / 0.8f;
            // Dots travel from 0.5 R to 1.2 R, shrink from R/12 + 1 to 1 px and fade from opaque
            // to clear.
            float distance = mRadius * (0.5f + 0.7f * t);
            float dotRadius = mRadius / 12f * (1f - t) + 1f;
            mPaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < DOT_COUNT; i++) {
                // Fourteen dots spaced 2π/14 apart, with each odd dot at 0.8 of the distance,
                // which staggers the circle.
                double angle = 2 * Math.PI * i / DOT_COUNT;
                float offset = (i % 2 == 0) ? 1f : 0.8f;
                mPaint.setColor(DOT_COLORS[i % DOT_COLORS.length]);
                // Set after setColor, since setColor also overwrites the alpha.
                mPaint.setAlpha((int) (255 * (1f - t)));
                canvas.drawCircle(mCenterX + (float) Math.cos(angle) * distance * offset,
                        mCenterY + (float) Math.sin(angle) * distance * offset, dotRadius, mPaint);
            }
        }
    }
}

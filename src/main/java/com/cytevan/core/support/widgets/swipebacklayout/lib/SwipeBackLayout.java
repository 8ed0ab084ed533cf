/*
 * Lays itself between an activity's decor view and its content, then feeds touch events to a
 * ViewDragHelper that captures the content only when a drag starts at the left edge. The helper's
 * callback records the content's left offset and the fraction dragged. onLayout reapplies that
 * offset so a relayout does not snap the content back, and drawChild shades the uncovered strip
 * with a fading scrim. On release the helper settles the content fully open or back to 0, and
 * computeScroll drives that animation. Reaching the full width finishes the activity with no exit
 * transition. attachToActivity must run after the content is set, or every touch is ignored.
 */
package com.cytevan.core.support.widgets.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

/**
 * Wraps an activity's content: a drag from the left edge slides the content to the right, and let
 * go past a third of the width (or flung) it slides out and the activity finishes; else it slides
 * back. Behind it the window shows the previous screen's shade.
 */
public class SwipeBackLayout extends FrameLayout {

    /**
     * Fraction of the width past which a release with no horizontal speed slides the content out.
     */
    private static final float SCROLL_THRESHOLD = 0.3f;
    /**
     * drawChild uses only its alpha byte, and it always draws the scrim in black.
     */
    private static final int SCRIM_COLOR = 0x99000000;

    private final ViewDragHelper mDragHelper;
    private Activity mActivity;
    private View mContentView;
    private boolean mEnable = true;
    /**
     * Content left offset last reported by the drag helper; onLayout restores it.
     */
    private int mContentLeft;
    /**
     * Fraction of the width the content has moved, from 0 to 1.
     */
    private float mScrollPercent;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
        mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        float density = getResources().getDisplayMetrics().density;
        // The helper treats flings slower than 400dp per second as zero speed, which sends
        // onViewReleased to its distance rule.
        mDragHelper.setMinVelocity(400 * density);
    }

    /** Turns the edge drag on or off. */
    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    /** Slides the content out and finishes the activity. */
    public void scrollToFinishActivity() {
        if (mContentView == null) {
            return;
        }
        // Settling at the full width makes onViewPositionChanged see a fraction of 1 and finish
        // the activity; computeScroll drives the frames.
        mDragHelper.smoothSlideViewTo(mContentView, mContentView.getWidth(), 0);
        invalidate();
    }

    /** Puts this layout between the activity's window and its content. */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup decorChild = (ViewGroup) decor.getChildAt(0);
        // The window itself is see-through; the content keeps the theme's window background.
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        decorChild.setBackgroundResource(a.getResourceId(0, 0));
        a.recycle();
        // The content leaves the decor and becomes this layout's child, and this layout takes its
        // place under the decor.
        decor.removeView(decorChild);
        addView(decorChild);
        mContentView = decorChild;
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mEnable || mContentView == null) {
            return false;
        }
        return mDragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable || mContentView == null) {
            return false;
        }
        mDragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mContentView != null) {
            // A relayout puts the child back at 0; shifting it by the difference keeps a drag or
            // settle where the helper left it.
            mContentView.offsetLeftAndRight(mContentLeft - mContentView.getLeft());
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean drawn = super.drawChild(canvas, child, drawingTime);
        // The scrim is drawn only while dragging or settling, so nothing is drawn once the content
        // is idle.
        if (child == mContentView && mScrollPercent > 0 && mDragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE) {
            // Alpha is the scrim's top byte scaled by how much is still covered: 0x99 is 153, so
            // halfway gives 153 * 0.5 = 76, falling to 0 at the full width.
            int alpha = (int) (((SCRIM_COLOR & 0xff000000) >>> 24) * (1 - mScrollPercent));
            canvas.save();
            // Clipping to the strip left of the content shades only the uncovered area.
            canvas.clipRect(0, 0, child.getLeft(), getHeight());
            canvas.drawColor(alpha << 24);
            canvas.restore();
        }
        return drawn;
    }

    @Override
    public void computeScroll() {
        // continueSettling returns true while the settle animation has frames left, so each frame
        // schedules the next.
        if (mDragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only drags that start at the left edge, the only edge tracked, capture the content;
            // other touches go on to the children.
            return child == mContentView && mDragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero range lets the helper take horizontal drags even over clickable children.
            return child.getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the content between 0 and its own width, so it never moves left of its home.
            return Math.min(child.getWidth(), Math.max(left, 0));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mContentLeft = left;
            // A zero width gives 0 rather than dividing by zero.
            mScrollPercent = changedView.getWidth() == 0 ? 0 : Math.abs((float) left / changedView.getWidth());
            invalidate();
            // isFinishing stops further position changes at the full width from finishing twice;
            // the zero transition avoids a second animation after the slide.
            if (mScrollPercent >= 1f && mActivity != null && !mActivity.isFinishing()) {
                mActivity.finish();
                mActivity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int width = releasedChild.getWidth();
            // Any rightward speed slides the content out, whatever the distance. With no speed the
            // distance decides: 400 px of a 1080 px width is 0.37, past 0.3, so it slides out. A
            // leftward fling settles back to 0.
            int left = xvel > 0 || (xvel == 0 && mScrollPercent > SCROLL_THRESHOLD) ? width : 0;
            mDragHelper.settleCapturedViewAt(left, 0);
            invalidate();
        }
    }
}

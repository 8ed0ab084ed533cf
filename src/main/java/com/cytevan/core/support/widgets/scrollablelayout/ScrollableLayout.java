/*
 * A vertical LinearLayout that scrolls itself by up to the header's height before its content
 * scrolls. onMeasure fixes that height (mMaxY), and scrollTo keeps the offset within 0..mMaxY.
 * dispatchTouchEvent decides, move by move, whether a vertical drag goes to the header or to the
 * children, cancelling or restarting the children's gesture at each hand-over. On release it
 * starts a Scroller fling that computeScroll runs frame by frame, handing leftover speed to the
 * page's list through ScrollableHelper once the header is fully hidden.
 */
package com.cytevan.core.support.widgets.scrollablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * A vertical layout whose first child is a header that scrolls away before the page below it
 * scrolls: swiping up first collapses the header, then scrolls the page's list; swiping down first
 * scrolls the list back to its top, then brings the header back. The rest of the children get the
 * whole height, so they fill the layout once the header is gone. The page's list is told through
 * getHelper().setCurrentScrollableContainer.
 */
public class ScrollableLayout extends LinearLayout {

    /**
     * Consulted on every vertical move to learn whether the page's list is at its top.
     */
    private final ScrollableHelper mHelper = new ScrollableHelper();
    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mMinimumVelocity;
    private final int mMaximumVelocity;
    private VelocityTracker mVelocityTracker;

    /**
     * Header height plus its vertical margins, the furthest the layout scrolls; zero until the
     * first measure.
     */
    private int mMaxY;
    private boolean mParentScrollingIntercept;

    private float mDownX;
    private float mDownY;
    private float mLastY;
    /**
     * Set once per gesture, after the finger passes the touch slop; mVertical then stays fixed
     * until the next down.
     */
    private boolean mDecided;
    private boolean mVertical;
    /**
     * True while the header, not the children, is consuming the current vertical drag.
     */
    private boolean mSelfScrolling;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public ScrollableHelper getHelper() {
        return mHelper;
    }

    /** While true (an outer refresh is being pulled) the layout leaves all scrolling alone. */
    public void setParentScrollingIntercept(boolean intercept) {
        mParentScrollingIntercept = intercept;
    }

    /** True when the header shows whole and the page's list is at its top. */
    public boolean isCanPullToRefresh() {
        return getScrollY() == 0 && mHelper.isTop();
    }

    /** Shows the whole header (true) or scrolls it away (false). */
    public void setExpanded(boolean expanded) {
        mScroller.forceFinished(true);
        scrollTo(0, expanded ? 0 : mMaxY);
    }

    public boolean isExpanded() {
        return getScrollY() == 0;
    }

    public int getMaxY() {
        return mMaxY;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildCount() > 0 ? getChildAt(0) : null;
        if (header != null && header.getVisibility() != GONE) {
            // An UNSPECIFIED height lets the header take its natural height, however tall the
            // layout is.
            measureChildWithMargins(header, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            LayoutParams params = (LayoutParams) header.getLayoutParams();
            mMaxY = header.getMeasuredHeight() + params.topMargin + params.bottomMargin;
        } else {
            mMaxY = 0;
        }
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Children are laid out in a space taller than the view by mMaxY. Example: a 1000 px
        // layout with a 300 px header gives them 1300 px while the view reports 1000, so scrolling
        // by 300 hides the header and the rest still fills the view.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + mMaxY, MeasureSpec.EXACTLY));
        setMeasuredDimension(getMeasuredWidth(), height);
        // A header that shrank would otherwise leave the offset past the new maximum.
        if (getScrollY() > mMaxY) {
            scrollTo(0, mMaxY);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Clamps every scroll, flings included, to 0..mMaxY.
        super.scrollTo(x, Math.max(0, Math.min(y, mMaxY)));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Plain dispatch with no tracking and no header scrolling while the flag is set.
        if (mParentScrollingIntercept) {
            return super.dispatchTouchEvent(ev);
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        final float x = ev.getX();
        final float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mDownX = x;
                mDownY = mLastY = y;
                mDecided = false;
                mVertical = false;
                mSelfScrolling = false;
                // Children still get the down, but true is returned even if none takes it, so this
                // layout keeps receiving the rest of the gesture.
                super.dispatchTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE: {
                // Positive when the finger moves up, towards collapsing the header.
                float dy = mLastY - y;
                if (!mDecided && (Math.abs(x - mDownX) > mTouchSlop || Math.abs(y - mDownY) > mTouchSlop)) {
                    mDecided = true;
                    mVertical = Math.abs(y - mDownY) > Math.abs(x - mDownX);
                }
                if (mVertical) {
                    // An up-swipe goes to the header until it is gone; a down-swipe goes to it
                    // only once the list can scroll no further up.
                    boolean headerTakes = (dy > 0 && getScrollY() < mMaxY) || (dy < 0 && getScrollY() > 0 && mHelper.isTop());
                    if (headerTakes) {
                        if (!mSelfScrolling) {
                            mSelfScrolling = true;
                            // Once, at the hand-over, the children get a cancel so they drop the
                            // drag they were tracking.
                            dispatchToChildren(ev, MotionEvent.ACTION_CANCEL);
                        }
                        scrollTo(0, getScrollY() + Math.round(dy));
                        mLastY = y;
                        return true;
                    } else if (mSelfScrolling) {
                        // The header reached its end: the page's list scrolls from here.
                        mSelfScrolling = false;
                        // A synthetic down starts a fresh gesture in the children at the current
                        // point, so the list scrolls on from here without a jump.
                        dispatchToChildren(ev, MotionEvent.ACTION_DOWN);
                    }
                }
                mLastY = y;
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSelfScrolling) {
                    mSelfScrolling = false;
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    // Negated because VelocityTracker reports a finger moving down as positive,
                    // while the scroll offset grows as the finger moves up.
                    int velocityY = (int) -mVelocityTracker.getYVelocity();
                    if (Math.abs(velocityY) > mMinimumVelocity) {
                        // The fling is bounded to 0..mMaxY, and true is returned without
                        // dispatching, since the children's gesture was already cancelled.
                        mScroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, mMaxY);
                        postInvalidateOnAnimation();
                    }
                    recycleVelocityTracker();
                    return true;
                }
                recycleVelocityTracker();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void dispatchToChildren(MotionEvent ev, int action) {
        // The copy goes through the base ViewGroup dispatch, skipping this class's own handling,
        // and is recycled afterwards.
        MotionEvent copy = MotionEvent.obtain(ev);
        copy.setAction(action);
        super.dispatchTouchEvent(copy);
        copy.recycle();
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            int y = mScroller.getCurrY();
            scrollTo(0, y);
            // Only a fling headed for the collapsed end (its final Y is clamped to mMaxY) that is
            // still running when the header is gone hands its speed on.
            if (y >= mMaxY && mScroller.getFinalY() >= mMaxY && !mScroller.isFinished()) {
                // Header gone with speed left: the page's list flings on.
                int velocity = (int) mScroller.getCurrVelocity();
                mScroller.forceFinished(true);
                mHelper.smoothScrollBy(velocity);
                return;
            }
            // Asks for the next frame, where computeScroll steps the fling again.
            postInvalidateOnAnimation();
        }
    }
}

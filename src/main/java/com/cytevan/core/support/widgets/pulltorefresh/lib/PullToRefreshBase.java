/*
 * Stacks a header strip, the refreshable view and a footer strip in a vertical LinearLayout, and
 * reveals a strip by scrolling the container itself. onInterceptTouchEvent claims a gesture once a
 * vertical move past the touch slop begins at an edge that the mode and flags allow. onTouchEvent
 * then feeds moves to pullEvent, which scrolls by half the finger travel and sets the strip's
 * state. A release past the strip height calls startRefreshing, which parks the strip in view and
 * calls onRefresh or onLoadMore; onRefreshComplete scrolls back. mFromStart, set at drag start or
 * by loadMore, picks which strip every state change goes to.
 */
package com.cytevan.core.support.widgets.pulltorefresh.lib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.cytevan.core.support.widgets.pulltorefresh.lib.extras.IXListViewListener;

/**
 * A vertical container around one scrolling view (the refreshable view). Pulled down while that
 * view is at its top, it shows a header and, once let go far enough, asks its IXListViewListener to
 * refresh; pulled up at the bottom it shows a footer and asks it to load more. Reaching the last row
 * also loads more, unless setOnLastItemVisibleListener(null) turned that off. The list stays busy
 * until onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** The directions a pull may start from. */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        public boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        public boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** Told when the last row of the list comes into view. */
    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    /**
     * Finger travel is divided by this, so a 112px pull scrolls the container 56px.
     */
    static final float FRICTION = 2.0f;
    static final int SMOOTH_SCROLL_DURATION_MS = 200;

    /**
     * RESET is idle, PULL_TO_REFRESH means pulled less than the strip height, and
     * RELEASE_TO_REFRESH means pulled at least that far. REFRESHING holds until onRefreshComplete.
     */
    private static final int STATE_RESET = 0;
    private static final int STATE_PULL_TO_REFRESH = 1;
    private static final int STATE_RELEASE_TO_REFRESH = 2;
    private static final int STATE_REFRESHING = 3;

    private final T mRefreshableView;
    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    /**
     * Strip height in pixels. It is also the pull distance that arms a refresh.
     */
    private final int mLoadingHeight;
    private final int mTouchSlop;

    private Mode mMode = Mode.BOTH;
    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private int mState = STATE_RESET;
    private boolean mFromStart;
    private boolean mIsBeingDragged;
    private float mInitialMotionY;
    private float mLastMotionX;
    private float mLastMotionY;
    private ValueAnimator mScrollAnimator;

    private IXListViewListener mListener;
    /**
     * The default turns last-row visibility into loadMore. Replacing it through
     * setOnLastItemVisibleListener replaces that behaviour.
     */
    private OnLastItemVisibleListener mOnLastItemVisibleListener = new OnLastItemVisibleListener() {
        @Override
        public void onLastItemVisible() {
            loadMore();
        }
    };

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 56dp in pixels, for example 168px at density 3.0.
        mLoadingHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());

        // Header and footer sit just outside the visible area (negative margins); a pull scrolls
        // this container so that one of them shows.
        mHeaderLayout = new LoadingLayout(context, false);
        LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingHeight);
        headerParams.topMargin = -mLoadingHeight;
        addViewInternal(mHeaderLayout, headerParams);

        // This call runs inside the base constructor, before any subclass field initialisers, so
        // implementations must not rely on their own fields. Height 0 with weight 1 makes the view
        // fill whatever the strips leave.
        mRefreshableView = createRefreshableView(context, attrs);
        addViewInternal(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        mFooterLayout = new LoadingLayout(context, true);
        LayoutParams footerParams = new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingHeight);
        footerParams.bottomMargin = -mLoadingHeight;
        addViewInternal(mFooterLayout, footerParams);
    }

    /** Makes the scrolling view that this container wraps. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view is scrolled to its very top. */
    public abstract boolean isReadyForPullStart();

    /** True when the refreshable view is scrolled to its very bottom. */
    public abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    /**
     * Turns pull-to-refresh (from the start) and load-more (from the end) on or off; a direction
     * works only when its flag is set and the mode permits it.
     */
    public void setPullRefreshLoadEnable(boolean pullRefresh, boolean loadMore, Mode mode) {
        mRefreshEnabled = pullRefresh;
        mLoadMoreEnabled = loadMore;
        // A null mode becomes DISABLED. Both canPull checks are then false, and both touch
        // handlers return false at once.
        mMode = mode == null ? Mode.DISABLED : mode;
    }

    public Mode getMode() {
        return mMode;
    }

    public void setOnXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    /** Null turns off loading more when the last row comes into view. */
    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        mOnLastItemVisibleListener = listener;
    }

    /** Shows or hides the footer strip (View.VISIBLE, INVISIBLE or GONE). */
    public void setFootLayoutVisible(int visibility) {
        mFooterLayout.setVisibility(visibility);
    }

    public boolean isRefreshing() {
        return mState == STATE_REFRESHING;
    }

    /** Ends a refresh or load-more: the header or footer slides away. */
    public void onRefreshComplete() {
        // When already idle, only the scroll back runs, and smoothScrollTo does nothing if the
        // scroll is already 0.
        if (mState != STATE_RESET) {
            setState(STATE_RESET);
        }
        mIsBeingDragged = false;
        smoothScrollTo(0);
    }

    protected boolean canPullFromStart() {
        return mRefreshEnabled && mMode.permitsPullFromStart();
    }

    protected boolean canPullFromEnd() {
        return mLoadMoreEnabled && mMode.permitsPullFromEnd();
    }

    /** Subclasses call this when the last row of their list has come into view. */
    protected void onLastItemVisible() {
        if (mOnLastItemVisibleListener != null) {
            mOnLastItemVisibleListener.onLastItemVisible();
        }
    }

    private void loadMore() {
        // Runs only while idle and not dragging, so last-row events that arrive during a load or a
        // pull are dropped. It sets mFromStart to false so the footer is the strip that shows.
        if (mState == STATE_RESET && !mIsBeingDragged && canPullFromEnd()) {
            mFromStart = false;
            startRefreshing();
        }
    }

    private void startRefreshing() {
        setState(STATE_REFRESHING);
        // A negative scroll exposes the header above and a positive one the footer. The state is
        // already REFRESHING when the listener runs, so isRefreshing is true inside its callbacks.
        smoothScrollTo(mFromStart ? -mLoadingHeight : mLoadingHeight);
        if (mListener != null) {
            if (mFromStart) {
                mListener.onRefresh();
            } else {
                mListener.onLoadMore();
            }
        }
    }

    private void setState(int state) {
        mState = state;
        // The strip is chosen from mFromStart, so that flag must be set before any state change. A
        // reset clears both strips.
        LoadingLayout layout = mFromStart ? mHeaderLayout : mFooterLayout;
        switch (state) {
            case STATE_PULL_TO_REFRESH:
                layout.pullToRefresh();
                break;
            case STATE_RELEASE_TO_REFRESH:
                layout.releaseToRefresh();
                break;
            case STATE_REFRESHING:
                layout.refreshing();
                break;
            default:
                mHeaderLayout.reset();
                mFooterLayout.reset();
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With both directions off, every event is left to the child.
        if (!canPullFromStart() && !canPullFromEnd()) {
            return false;
        }
        final int action = event.getActionMasked();
        // Up or cancel ends any drag here. If this view already owned the gesture, onTouchEvent
        // handles the release.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        // Once a drag has begun, all later events are taken from the child.
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = mInitialMotionY = event.getY();
                mLastMotionX = event.getX();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mState == STATE_REFRESHING) {
                    // A busy list scrolls as usual.
                    return false;
                }
                final float y = event.getY();
                // mLastMotionY changes only at the down event, so dy is total travel since the
                // touch began. Example: with a slop of 24px, moving 30px down and 10px sideways
                // while at the top starts a drag from the start.
                final float dy = y - mLastMotionY;
                final float dx = event.getX() - mLastMotionX;
                if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                    if (dy > 0 && canPullFromStart() && isReadyForPullStart()) {
                        beginDrag(y, true);
                    } else if (dy < 0 && canPullFromEnd() && isReadyForPullEnd()) {
                        beginDrag(y, false);
                    }
                }
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    private void beginDrag(float y, boolean fromStart) {
        // mInitialMotionY stays at the down point, so the pull distance includes the slop already
        // travelled.
        mLastMotionY = y;
        mIsBeingDragged = true;
        mFromStart = fromStart;
        ViewParent parent = getParent();
        if (parent != null) {
            // Keeps enclosing scrolling parents from stealing the drag.
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canPullFromStart() && !canPullFromEnd()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = mInitialMotionY = event.getY();
                mLastMotionX = event.getX();
                // The down event is claimed only at an edge, so later moves of a touch the child
                // did not take still arrive here.
                return isReadyForPullStart() || isReadyForPullEnd();
            case MotionEvent.ACTION_MOVE:
                if (mIsBeingDragged) {
                    mLastMotionY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // A release past the threshold starts the refresh; otherwise the strip springs
                    // back. A refresh already running is left alone.
                    if (mState == STATE_RELEASE_TO_REFRESH) {
                        startRefreshing();
                    } else if (mState != STATE_REFRESHING) {
                        setState(STATE_RESET);
                        smoothScrollTo(0);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void pullEvent() {
        // The distance is positive when the finger moved up. Clamping keeps a pull from the start
        // at or below 0 and a pull from the end at or above 0. Example at density 1: down at 100,
        // finger at 220, distance -120, value -60. pulled is 60, which is at least 56, so the
        // state becomes RELEASE_TO_REFRESH.
        final float distance = mInitialMotionY - mLastMotionY;
        final int value = Math.round((mFromStart ? Math.min(distance, 0) : Math.max(distance, 0)) / FRICTION);
        cancelScrollAnimation();
        scrollTo(0, value);
        final int pulled = Math.abs(value);
        // At 0, a RESET or PULL_TO_REFRESH state is kept as it is. Coming back to 0 from
        // RELEASE_TO_REFRESH falls through and drops to PULL_TO_REFRESH, so a release there
        // springs back.
        if (pulled == 0 && mState != STATE_RELEASE_TO_REFRESH) {
            return;
        }
        if (pulled < mLoadingHeight && mState != STATE_PULL_TO_REFRESH) {
            setState(STATE_PULL_TO_REFRESH);
        } else if (pulled >= mLoadingHeight && mState != STATE_RELEASE_TO_REFRESH) {
            setState(STATE_RELEASE_TO_REFRESH);
        }
    }

    private void cancelScrollAnimation() {
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
            mScrollAnimator = null;
        }
    }

    private void smoothScrollTo(int y) {
        // Cancelling first ensures two animators never scroll at once. When already at y, nothing
        // is started and mScrollAnimator stays null.
        cancelScrollAnimation();
        if (getScrollY() == y) {
            return;
        }
        mScrollAnimator = ValueAnimator.ofInt(getScrollY(), y);
        mScrollAnimator.setDuration(SMOOTH_SCROLL_DURATION_MS);
        mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        mScrollAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Keeps the animator from scrolling a view that has left the window.
        cancelScrollAnimation();
        super.onDetachedFromWindow();
    }

    private void addViewInternal(View child, LayoutParams params) {
        // Index -1 appends, so the call order fixes the header, view, footer sequence that the
        // negative margins rely on.
        super.addView(child, -1, params);
    }
}

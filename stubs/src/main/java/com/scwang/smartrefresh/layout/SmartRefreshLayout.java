package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshContent;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): a layout holding a
 * header, one content view and a footer. Pulling the content down past the header's height and
 * letting go refreshes; pulling it up past the footer's height (or, with auto load, scrolling it to
 * its end) loads more. The listeners hear onRefresh / onLoadMore and every state change; the
 * finish calls show the result and bring the content back.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;
    private static final float MAX_DRAG_RATE = 2.5f;

    /**
     * Nothing is implemented in the kernel handed to the header and footer in this stub, whereas
     * in the library the kernel lets them drive the layout's state and spinner.
     */
    protected RefreshKernel mKernel = new RefreshKernelImpl();
    protected RefreshHeader mRefreshHeader;
    protected RefreshFooter mRefreshFooter;
    protected RefreshContent mRefreshContent;
    protected ScrollBoundaryDecider mScrollBoundaryDecider;
    protected OnRefreshListener mRefreshListener;
    protected OnLoadMoreListener mLoadMoreListener;
    protected OnMultiPurposeListener mOnMultiPurposeListener;

    protected boolean mEnableRefresh = true;
    protected boolean mEnableLoadMore = false;
    /**
     * In this stub, pure scroll mode blocks pulling altogether; in the library the content can
     * still be pulled and springs back without refreshing or loading.
     */
    protected boolean mEnablePureScrollMode = false;
    protected boolean mEnableAutoLoadMore = true;
    protected boolean mEnableScrollContentWhenLoaded = true;
    protected boolean mEnableScrollContentWhenRefreshed = true;
    protected boolean mEnableFooterFollowWhenNoMoreData = false;
    protected boolean mEnableNestedScroll = false;
    protected boolean mEnableHeaderTranslationContent = true;
    protected boolean mFooterNoMoreData = false;
    protected boolean mDisableContentWhenRefresh = false;
    protected int mReboundDuration = 300;

    private boolean manualLoadMore;
    private RefreshState state = RefreshState.None;
    private int spinner;
    private int headerHeight;
    private int footerHeight;
    private int footerHeightSet;
    private int headerHeightSet;
    private int headerInsetStart;
    private final int touchSlop;
    private float touchY;
    private float dragStartY;
    /** 1 pulling down, -1 pulling up, 0 not dragging. */
    private int dragDirection;
    private ValueAnimator animator;

    /** The layout's side that its header and footer are handed. */
    public class RefreshKernelImpl implements RefreshKernel {
    }

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // ---- parts

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View content = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mRefreshHeader == null) {
                mRefreshHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && mRefreshFooter == null) {
                mRefreshFooter = (RefreshFooter) child;
            } else if (content == null) {
                content = child;
            }
        }
        if (content != null) {
            setContent(content);
        }
    }

    private void setContent(final View content) {
        mRefreshContent = new RefreshContent() {
            @Override
            public View getView() {
                return content;
            }
        };
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0) {
                        autoLoadAtEnd();
                    }
                }
            });
        } else {
            content.setOnScrollChangeListener(new OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (scrollY > oldScrollY) {
                        autoLoadAtEnd();
                    }
                }
            });
        }
    }

    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mRefreshHeader != null) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        headerHeight = 0;
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (mRefreshFooter != null) {
            removeView(mRefreshFooter.getView());
        }
        mRefreshFooter = footer;
        footerHeight = 0;
        footer.setNoMoreData(mFooterNoMoreData);
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    public RefreshLayout setHeaderHeight(float heightDp) {
        headerHeightSet = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp, getResources().getDisplayMetrics());
        headerHeight = 0;
        requestLayout();
        return this;
    }

    /** Moves the header down by insetDp, e.g. below a see-through status bar. */
    public RefreshLayout setHeaderInsetStart(float insetDp) {
        headerInsetStart = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, insetDp, getResources().getDisplayMetrics());
        requestLayout();
        return this;
    }

    public RefreshLayout setFooterHeight(float heightDp) {
        footerHeightSet = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp, getResources().getDisplayMetrics());
        footerHeight = 0;
        requestLayout();
        return this;
    }

    // ---- switches

    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    /** Whether the content scrolls on by the footer's height after a load, to show the new rows. */
    public RefreshLayout setEnableScrollContentWhenLoaded(boolean enabled) {
        mEnableScrollContentWhenLoaded = enabled;
        return this;
    }

    /** Kept for the app; the content can be scrolled while refreshing in any case. */
    public RefreshLayout setEnableScrollContentWhenRefreshed(boolean enabled) {
        // This flag is stored but never read in this stub, whereas in the library it decides
        // whether the content scrolls on to show new rows when a refresh finishes.
        mEnableScrollContentWhenRefreshed = enabled;
        return this;
    }

    /** Whether, with no more data, the footer can still be pulled up to show so. */
    public RefreshLayout setEnableFooterFollowWhenLoadFinished(boolean enabled) {
        mEnableFooterFollowWhenNoMoreData = enabled;
        return this;
    }

    /** Whether nested-scrolling content may pull the layout (drags are taken by interception either way). */
    public RefreshLayout setEnableNestedScroll(boolean enabled) {
        // This flag is stored but never read in this stub, whereas in the library it turns on the
        // layout's part as a nested-scrolling parent.
        mEnableNestedScroll = enabled;
        return this;
    }

    /** Whether a pulled-down header moves the content with it; when off only the header moves. */
    public RefreshLayout setEnableHeaderTranslationContent(boolean enabled) {
        mEnableHeaderTranslationContent = enabled;
        return this;
    }

    /** Whether the content takes no touches while refreshing. */
    public RefreshLayout setDisableContentWhenRefresh(boolean disable) {
        mDisableContentWhenRefresh = disable;
        return this;
    }

    public RefreshLayout setScrollBoundaryDecider(ScrollBoundaryDecider boundary) {
        mScrollBoundaryDecider = boundary;
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!manualLoadMore && listener != null);
        return this;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    public RefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        mOnMultiPurposeListener = listener;
        return this;
    }

    public RefreshFooter getRefreshFooter() {
        return mRefreshFooter;
    }

    public RefreshState getState() {
        return state;
    }

    // ---- measure and layout

    private int maxDrag(int height) {
        return (int) (height * MAX_DRAG_RATE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        View content = mRefreshContent != null ? mRefreshContent.getView() : null;
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            height = content.getMeasuredHeight();
        }
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        if (mRefreshHeader != null) {
            View header = mRefreshHeader.getView();
            header.measure(exactWidth, headerHeightSet > 0 ? MeasureSpec.makeMeasureSpec(headerHeightSet, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (headerHeight != header.getMeasuredHeight()) {
                headerHeight = header.getMeasuredHeight();
                mRefreshHeader.onInitialized(mKernel, headerHeight, maxDrag(headerHeight));
            }
        }
        if (mRefreshFooter != null) {
            View footer = mRefreshFooter.getView();
            footer.measure(exactWidth, footerHeightSet > 0 ? MeasureSpec.makeMeasureSpec(footerHeightSet, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (footerHeight != footer.getMeasuredHeight()) {
                footerHeight = footer.getMeasuredHeight();
                mRefreshFooter.onInitialized(mKernel, footerHeight, maxDrag(footerHeight));
            }
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        View content = mRefreshContent != null ? mRefreshContent.getView() : null;
        if (content != null) {
            content.layout(0, 0, width, height);
        }
        if (mRefreshHeader != null) {
            mRefreshHeader.getView().layout(0, headerInsetStart - headerHeight, width, headerInsetStart);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.getView().layout(0, height, width, height + footerHeight);
        }
        applySpinner();
    }

    private void applySpinner() {
        View content = contentView();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == content && spinner > 0 && !mEnableHeaderTranslationContent) {
                child.setTranslationY(0);
                continue;
            }
            child.setTranslationY(spinner);
        }
    }

    // ---- dragging

    private View contentView() {
        return mRefreshContent != null ? mRefreshContent.getView() : null;
    }

    private boolean refreshAllowed() {
        return mEnableRefresh && !mEnablePureScrollMode && mRefreshHeader != null;
    }

    private boolean loadMoreAllowed() {
        return mEnableLoadMore && !mEnablePureScrollMode && mRefreshFooter != null
                && (!mFooterNoMoreData || mEnableFooterFollowWhenNoMoreData);
    }

    /** Whether a drag of dy from here starts pulling the layout (and which way). */
    private int dragDirectionFor(float dy) {
        View content = contentView();
        if (state != RefreshState.None || content == null || Math.abs(dy) <= touchSlop) {
            return 0;
        }
        if (dy > 0 && refreshAllowed() && (mScrollBoundaryDecider != null
                ? mScrollBoundaryDecider.canRefresh(content) : !content.canScrollVertically(-1))) {
            return 1;
        }
        if (dy < 0 && loadMoreAllowed() && (mScrollBoundaryDecider != null
                ? mScrollBoundaryDecider.canLoadMore(content) : !content.canScrollVertically(1))) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mDisableContentWhenRefresh && state == RefreshState.Refreshing) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchY = event.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0) {
                    dragDirection = dragDirectionFor(event.getY() - touchY);
                    dragStartY = event.getY();
                }
                break;
            default:
                break;
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchY = event.getY();
                dragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0) {
                    dragDirection = dragDirectionFor(event.getY() - touchY);
                    dragStartY = event.getY();
                    return true;
                }
                // Here the pull is half the finger's travel, cut off sharply at 2.5 header or
                // footer heights, whereas the library damps the pull beyond the header's height so
                // that it nears that limit smoothly.
                float pulled = (event.getY() - dragStartY) * DRAG_RATE;
                int target = dragDirection > 0
                        ? (int) Math.min(Math.max(pulled, 0), maxDrag(headerHeight))
                        : (int) Math.max(Math.min(pulled, 0), -maxDrag(footerHeight));
                moveSpinner(target, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragDirection != 0) {
                    dragDirection = 0;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    private void moveSpinner(int value, boolean dragging) {
        int old = spinner;
        spinner = value;
        applySpinner();
        if (mRefreshHeader != null && (value > 0 || old > 0) && headerHeight > 0) {
            int shown = Math.max(value, 0);
            mRefreshHeader.onMoving(dragging, shown / (float) headerHeight, shown, headerHeight, maxDrag(headerHeight));
            if (mOnMultiPurposeListener != null) {
                mOnMultiPurposeListener.onHeaderMoving(mRefreshHeader, dragging, shown / (float) headerHeight, shown,
                        headerHeight, maxDrag(headerHeight));
            }
        }
        if (mRefreshFooter != null && (value < 0 || old < 0) && footerHeight > 0) {
            int shown = Math.max(-value, 0);
            mRefreshFooter.onMoving(dragging, shown / (float) footerHeight, shown, footerHeight, maxDrag(footerHeight));
            if (mOnMultiPurposeListener != null) {
                mOnMultiPurposeListener.onFooterMoving(mRefreshFooter, dragging, shown / (float) footerHeight, shown,
                        footerHeight, maxDrag(footerHeight));
            }
        }
        if (dragging) {
            if (value > 0) {
                setState(value >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            } else if (value < 0) {
                setState(-value >= footerHeight && !mFooterNoMoreData ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
            }
        }
    }

    private void release() {
        switch (state) {
            case ReleaseToRefresh:
                mRefreshHeader.onReleased(this, headerHeight, maxDrag(headerHeight));
                if (mOnMultiPurposeListener != null) {
                    mOnMultiPurposeListener.onHeaderReleased(mRefreshHeader, headerHeight, maxDrag(headerHeight));
                }
                setState(RefreshState.RefreshReleased);
                animateSpinner(headerHeight, mReboundDuration, new Runnable() {
                    @Override
                    public void run() {
                        setStateRefreshing(true);
                    }
                });
                break;
            case ReleaseToLoad:
                mRefreshFooter.onReleased(this, footerHeight, maxDrag(footerHeight));
                if (mOnMultiPurposeListener != null) {
                    mOnMultiPurposeListener.onFooterReleased(mRefreshFooter, footerHeight, maxDrag(footerHeight));
                }
                setState(RefreshState.LoadReleased);
                animateSpinner(-footerHeight, mReboundDuration, new Runnable() {
                    @Override
                    public void run() {
                        setStateLoading(true);
                    }
                });
                break;
            case PullDownToRefresh:
                setState(RefreshState.PullDownCanceled);
                backToNone();
                break;
            case PullUpToLoad:
                setState(RefreshState.PullUpCanceled);
                backToNone();
                break;
            default:
                backToNone();
                break;
        }
    }

    private void backToNone() {
        animateSpinner(0, mReboundDuration, new Runnable() {
            @Override
            public void run() {
                setState(RefreshState.None);
            }
        });
    }

    private void animateSpinner(int target, int duration, final Runnable end) {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(spinner, target);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue(), false);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
                if (end != null) {
                    end.run();
                }
            }
        });
        animator.start();
    }

    private void setState(RefreshState newState) {
        if (state == newState) {
            return;
        }
        RefreshState old = state;
        state = newState;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(this, old, newState);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.onStateChanged(this, old, newState);
        }
        if (mOnMultiPurposeListener != null) {
            mOnMultiPurposeListener.onStateChanged(this, old, newState);
        }
    }

    // ---- refreshing and loading

    /** Enters Refreshing (showing the header); with notify, the listeners refresh. */
    protected void setStateRefreshing(boolean notify) {
        setState(RefreshState.Refreshing);
        if (spinner != headerHeight) {
            animateSpinner(headerHeight, mReboundDuration, null);
        }
        if (mRefreshHeader != null) {
            mRefreshHeader.onStartAnimator(this, headerHeight, maxDrag(headerHeight));
            if (mOnMultiPurposeListener != null) {
                mOnMultiPurposeListener.onHeaderStartAnimator(mRefreshHeader, headerHeight, maxDrag(headerHeight));
            }
        }
        if (notify) {
            if (mRefreshListener != null) {
                mRefreshListener.onRefresh(this);
            }
            if (mOnMultiPurposeListener != null) {
                mOnMultiPurposeListener.onRefresh(this);
            }
        }
    }

    private void setStateLoading(boolean notify) {
        setState(RefreshState.Loading);
        if (mRefreshFooter != null) {
            mRefreshFooter.onStartAnimator(this, footerHeight, maxDrag(footerHeight));
            if (mOnMultiPurposeListener != null) {
                mOnMultiPurposeListener.onFooterStartAnimator(mRefreshFooter, footerHeight, maxDrag(footerHeight));
            }
        }
        if (notify) {
            if (mLoadMoreListener != null) {
                mLoadMoreListener.onLoadMore(this);
            }
            if (mOnMultiPurposeListener != null) {
                mOnMultiPurposeListener.onLoadMore(this);
            }
        }
    }

    private void autoLoadAtEnd() {
        View content = contentView();
        if (mEnableAutoLoadMore && loadMoreAllowed() && !mFooterNoMoreData && state == RefreshState.None
                && content != null && !content.canScrollVertically(1)) {
            setState(RefreshState.LoadReleased);
            animateSpinner(-footerHeight, mReboundDuration, new Runnable() {
                @Override
                public void run() {
                    setStateLoading(true);
                }
            });
        }
    }

    public boolean autoRefresh() {
        return autoRefresh(0, mReboundDuration, 1f, false);
    }

    /** Refreshes as if pulled: after delayed ms the header slides in over duration ms. */
    public boolean autoRefresh(int delayed, final int duration, float dragRate, final boolean animationOnly) {
        if (state != RefreshState.None || !refreshAllowed()) {
            return false;
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state != RefreshState.None) {
                    return;
                }
                setState(RefreshState.RefreshReleased);
                // The dragRate argument is ignored in this stub, and the header slides straight to
                // its full height; in the library the spinner is first taken to the header's
                // height times dragRate and then released.
                animateSpinner(headerHeight, duration, new Runnable() {
                    @Override
                    public void run() {
                        setStateRefreshing(!animationOnly);
                    }
                });
            }
        }, delayed);
        return true;
    }

    public boolean autoLoadMore() {
        return autoLoadMore(0, mReboundDuration, 1f, false);
    }

    /** Loads more as if pulled: after delayed ms the footer slides in over duration ms. */
    public boolean autoLoadMore(int delayed, final int duration, float dragRate, final boolean animationOnly) {
        if (state != RefreshState.None || !loadMoreAllowed() || mFooterNoMoreData) {
            return false;
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state != RefreshState.None) {
                    return;
                }
                setState(RefreshState.LoadReleased);
                // The dragRate argument is ignored in this stub, and the footer slides straight to
                // its full height, unlike the library, which first takes the spinner to the
                // footer's height times dragRate.
                animateSpinner(-footerHeight, duration, new Runnable() {
                    @Override
                    public void run() {
                        setStateLoading(!animationOnly);
                    }
                });
            }
        }, delayed);
        return true;
    }

    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    public RefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0, success, false);
    }

    public RefreshLayout finishRefresh(int delayed) {
        return finishRefresh(delayed, true, false);
    }

    /** After delayed ms, ends refreshing: the header shows the result, then slides away. */
    public RefreshLayout finishRefresh(int delayed, final boolean success, final boolean noMoreData) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state != RefreshState.Refreshing) {
                    return;
                }
                int hold = mRefreshHeader != null ? mRefreshHeader.onFinish(SmartRefreshLayout.this, success) : 0;
                if (mOnMultiPurposeListener != null && mRefreshHeader != null) {
                    mOnMultiPurposeListener.onHeaderFinish(mRefreshHeader, success);
                }
                setState(RefreshState.RefreshFinish);
                setNoMoreData(noMoreData);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        backToNone();
                    }
                }, hold);
            }
        }, delayed);
        return this;
    }

    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    public RefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(0, success, false);
    }

    public RefreshLayout finishLoadMore(int delayed) {
        return finishLoadMore(delayed, true, false);
    }

    public RefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(0, true, true);
    }

    /** After delayed ms, ends loading: the footer shows the result, then slides away. */
    public RefreshLayout finishLoadMore(int delayed, final boolean success, final boolean noMoreData) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state != RefreshState.Loading) {
                    return;
                }
                int hold = mRefreshFooter != null ? mRefreshFooter.onFinish(SmartRefreshLayout.this, success) : 0;
                if (mOnMultiPurposeListener != null && mRefreshFooter != null) {
                    mOnMultiPurposeListener.onFooterFinish(mRefreshFooter, success);
                }
                setState(RefreshState.LoadFinish);
                if (noMoreData) {
                    setNoMoreData(true);
                }
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        View content = contentView();
                        if (success && mEnableScrollContentWhenLoaded && content != null) {
                            content.scrollBy(0, footerHeight);
                        }
                        backToNone();
                    }
                }, hold);
            }
        }, delayed);
        return this;
    }

    public void setNoMoreData(boolean noMoreData) {
        mFooterNoMoreData = noMoreData;
        if (mRefreshFooter != null) {
            mRefreshFooter.setNoMoreData(noMoreData);
        }
    }
}

/*
 * Wraps a RecyclerView, built by createRefreshableView with a vertical LinearLayoutManager, in the
 * pull container of PullToRefreshBase. The constructor hooks one scroll listener onto the list. It
 * forwards every event to the optional OnScrollListener, and on each vertical scroll that leaves
 * the last adapter position on screen it calls onLastItemVisible. The base class asks
 * isReadyForPullStart and isReadyForPullEnd before taking over a drag. Both first consult the
 * optional ReadyForPullListener, which can only veto, and then check whether the list can still
 * scroll that way.
 */
package com.cytevan.core.support.widgets.pulltorefresh.lib;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Pull-to-refresh around a RecyclerView: ready to pull when the list cannot scroll further that
 * way (and the ReadyForPullListener, if any, agrees); the last row coming into view loads more.
 */
public abstract class PullToRefreshAdapterRecyclerViewBase extends PullToRefreshBase<RecyclerView> {

    /** Scroll events of the wrapped RecyclerView. */
    public interface OnScrollListener {
        void onScrollStateChanged(RecyclerView view, int scrollState);

        void onScrolled(RecyclerView view, int dx, int dy);
    }

    /** A further say on whether a pull may start (beside the list's own scroll position). */
    public interface ReadyForPullListener {
        boolean isReadyForFullStart();

        boolean isReadyForFullEnd();
    }

    private OnScrollListener mOnScrollListener;
    private ReadyForPullListener mReadyForPullListener;

    public PullToRefreshAdapterRecyclerViewBase(Context context) {
        this(context, null);
    }

    public PullToRefreshAdapterRecyclerViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The super constructor has already stored the view from createRefreshableView, so
        // getRefreshableView is set here.
        getRefreshableView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrolled(recyclerView, dx, dy);
                }
                // RecyclerView also reports layout-only changes with dx and dy of 0. Skipping dy
                // == 0 stops a short list from loading more just because it was laid out. While
                // the last row stays visible, every scroll step fires again; the base loadMore
                // drops the repeats unless its state is idle.
                if (dy != 0 && isLastItemVisible()) {
                    onLastItemVisible();
                }
            }
        });
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        return recyclerView;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    public void setReadyForPullListener(ReadyForPullListener listener) {
        mReadyForPullListener = listener;
    }

    private boolean isEmpty() {
        RecyclerView.Adapter<?> adapter = getRefreshableView().getAdapter();
        return adapter == null || adapter.getItemCount() == 0;
    }

    @Override
    public boolean isReadyForPullStart() {
        // The listener can only refuse. When it says true, or is null, the list's own scroll
        // position decides.
        if (mReadyForPullListener != null && !mReadyForPullListener.isReadyForFullStart()) {
            return false;
        }
        // An empty or adapterless list always counts as ready, so a blank screen can still be
        // pulled to refresh. canScrollVertically(-1) is false once the list is at its top.
        return isEmpty() || !getRefreshableView().canScrollVertically(-1);
    }

    @Override
    public boolean isReadyForPullEnd() {
        if (mReadyForPullListener != null && !mReadyForPullListener.isReadyForFullEnd()) {
            return false;
        }
        // Direction 1 asks about scrolling further down, so false means the list is at its bottom.
        return isEmpty() || !getRefreshableView().canScrollVertically(1);
    }

    /** True when the last adapter position is on screen. */
    protected boolean isLastItemVisible() {
        RecyclerView recyclerView = getRefreshableView();
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (adapter == null || layoutManager == null || adapter.getItemCount() == 0) {
            return false;
        }
        // NO_POSITION is -1. With any other layout manager, last stays -1 and never equals
        // itemCount - 1, because itemCount is at least 1 here.
        int last = RecyclerView.NO_POSITION;
        if (layoutManager instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // A staggered grid reports one last position per span, and the largest is taken. For
            // example, spans reporting [8, 9] with 10 items give last = 9 = 10 - 1, which is true.
            // Passing null lets the manager allocate the array.
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
        }
        return last == adapter.getItemCount() - 1;
    }
}

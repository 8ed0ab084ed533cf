/*
 * Pins a copy of the header row for the first visible row to the top of a vertical list, while the
 * base LinearLayoutManager lays out and scrolls the real rows. The adapter's header positions are
 * scanned into an ascending list whenever the adapter is set or reports any change. The pinned
 * copy is created, rebound or dropped after each real layout pass and after each scroll that
 * moved. Every base-class call that walks the children (layout, scroll, visible-row and scroll-bar
 * queries) runs with the copy detached and then reattached, so the base class never counts it as a
 * row. When the next header row reaches the copy, the copy is translated up by the overlap.
 */
package com.cytevan.core.support.widgets.layoutmanager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.support.widgets.recyclerview.MJLRecyclerViewLayoutParams;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical LinearLayoutManager that pins a copy of the last sticky-header row scrolled past (see
 * StickyHeader) to the top of the list; the next header row pushes it up and takes its place.
 */
public class StickyLinearLayoutManager<T extends RecyclerView.Adapter & StickyHeader> extends LinearLayoutManager {

    private T mAdapter;
    /**
     * Filled by counting up from 0, so it is always in ascending order; findHeaderIndexOrBefore
     * relies on that order.
     */
    private final List<Integer> mHeaderPositions = new ArrayList<>();
    /**
     * Every kind of data change rescans all positions, one isStickyHeader call per row. Clearing
     * mStickyHeaderPosition makes the next updateStickyHeader rebind the pinned copy even when its
     * header position is unchanged, so the copy shows the changed data.
     */
    private final RecyclerView.AdapterDataObserver mHeaderPositionsObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            findHeaderPositions();
            mStickyHeaderPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }
    };

    /**
     * Template copied by generateDefaultLayoutParams; null means the base class default.
     */
    private RecyclerView.LayoutParams mDefaultLayoutParams;
    /**
     * The pinned copy, added as a child but ignored by the recycler; null when nothing is pinned.
     */
    private View mStickyHeader;
    /**
     * Adapter position the pinned copy is bound to, or NO_POSITION when nothing is pinned or after
     * a data change.
     */
    private int mStickyHeaderPosition = RecyclerView.NO_POSITION;

    public StickyLinearLayoutManager(Context context) {
        super(context);
    }

    public StickyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /** Params given to rows that bring none of their own. */
    public RecyclerView.LayoutParams getDefaultLayoutParams() {
        return mDefaultLayoutParams;
    }

    public void setDefaultLayoutParams(RecyclerView.LayoutParams defaultLayoutParams) {
        mDefaultLayoutParams = defaultLayoutParams;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Each call builds a new params object from the template and keeps the
        // MJLRecyclerViewLayoutParams type when the template has it, so rows never share one
        // instance.
        if (mDefaultLayoutParams instanceof MJLRecyclerViewLayoutParams) {
            return new MJLRecyclerViewLayoutParams(mDefaultLayoutParams);
        } else if (mDefaultLayoutParams != null) {
            return new RecyclerView.LayoutParams(mDefaultLayoutParams);
        }
        return super.generateDefaultLayoutParams();
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        // Params of type MJLRecyclerViewLayoutParams keep that type; any other params go to the
        // base conversion.
        if (lp instanceof MJLRecyclerViewLayoutParams) {
            return new MJLRecyclerViewLayoutParams(lp);
        }
        return super.generateLayoutParams(lp);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // The manager can be attached after the adapter was set, so the adapter is picked up here
        // as well as in onAdapterChanged.
        setAdapter(view.getAdapter());
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        super.onAdapterChanged(oldAdapter, newAdapter);
        setAdapter(newAdapter);
    }

    @SuppressWarnings("unchecked")
    private void setAdapter(RecyclerView.Adapter<?> adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mHeaderPositionsObserver);
        }
        if (adapter instanceof StickyHeader) {
            mAdapter = (T) adapter;
            mAdapter.registerAdapterDataObserver(mHeaderPositionsObserver);
        } else {
            mAdapter = null;
        }
        findHeaderPositions();
    }

    private void findHeaderPositions() {
        mHeaderPositions.clear();
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getItemCount();
        for (int i = 0; i < count; i++) {
            if (mAdapter.isStickyHeader(i)) {
                mHeaderPositions.add(i);
            }
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The copy is taken out of the child list while the base class lays out, so it is neither
        // measured as a row nor scrapped; it is put back before the pinned state is recomputed.
        detachStickyHeader();
        super.onLayoutChildren(recycler, state);
        attachStickyHeader();
        // Pre-layout runs with the old positions for predictive animations, so the copy is only
        // updated on the real pass.
        if (!state.isPreLayout()) {
            updateStickyHeader(recycler);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachStickyHeader();
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        attachStickyHeader();
        // When nothing moved, the pinned state stays as it was.
        if (scrolled != 0) {
            updateStickyHeader(recycler);
        }
        return scrolled;
    }

    @Override
    public int findFirstVisibleItemPosition() {
        // The same detach and reattach wrap as in layout keeps the copy from being reported as the
        // first or last visible row and from skewing the scroll-bar values below.
        detachStickyHeader();
        int position = super.findFirstVisibleItemPosition();
        attachStickyHeader();
        return position;
    }

    @Override
    public int findFirstCompletelyVisibleItemPosition() {
        detachStickyHeader();
        int position = super.findFirstCompletelyVisibleItemPosition();
        attachStickyHeader();
        return position;
    }

    @Override
    public int findLastVisibleItemPosition() {
        detachStickyHeader();
        int position = super.findLastVisibleItemPosition();
        attachStickyHeader();
        return position;
    }

    @Override
    public int findLastCompletelyVisibleItemPosition() {
        detachStickyHeader();
        int position = super.findLastCompletelyVisibleItemPosition();
        attachStickyHeader();
        return position;
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        detachStickyHeader();
        int offset = super.computeVerticalScrollOffset(state);
        attachStickyHeader();
        return offset;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        detachStickyHeader();
        int extent = super.computeVerticalScrollExtent(state);
        attachStickyHeader();
        return extent;
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        detachStickyHeader();
        int range = super.computeVerticalScrollRange(state);
        attachStickyHeader();
        return range;
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        // Unregistering keeps the adapter from calling back into a manager that is no longer
        // attached, and the copy is handed back to the recycler.
        super.onDetachedFromWindow(view, recycler);
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mHeaderPositionsObserver);
            mAdapter = null;
        }
        if (mStickyHeader != null) {
            scrapStickyHeader(recycler);
        }
    }

    private void detachStickyHeader() {
        if (mStickyHeader != null) {
            detachView(mStickyHeader);
        }
    }

    private void attachStickyHeader() {
        if (mStickyHeader != null) {
            attachView(mStickyHeader);
        }
    }

    /** The index in mHeaderPositions of the last header at or before position, or -1. */
    private int findHeaderIndexOrBefore(int position) {
        int found = -1;
        // Stops at the first header past position, so found is the last one at or before it. For
        // example, headers [0, 5, 12] and position 7 give index 1 (header 5); headers [4, 9] and
        // position 3 give -1.
        for (int i = 0; i < mHeaderPositions.size() && mHeaderPositions.get(i) <= position; i++) {
            found = i;
        }
        return found;
    }

    /**
     * Chooses the header to pin from the first row still showing below the top padding and places
     * the copy, scrapping it when there is nothing to show.
     */
    private void updateStickyHeader(RecyclerView.Recycler recycler) {
        // Only vertical lists pin; with no header positions, any copy is dropped.
        if (getOrientation() != VERTICAL || mHeaderPositions.isEmpty()) {
            if (mStickyHeader != null) {
                scrapStickyHeader(recycler);
            }
            return;
        }
        View anchorView = null;
        int anchorIndex = -1;
        int anchorPosition = RecyclerView.NO_POSITION;
        // The anchor is the first real row, skipping removed or invalid ones, whose bottom lies
        // below the top padding, that is, the first row at least partly on screen.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mStickyHeader) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (!params.isItemRemoved() && !params.isViewInvalid() && child.getBottom() + child.getTranslationY() > getPaddingTop()) {
                anchorView = child;
                anchorIndex = i;
                anchorPosition = params.getViewLayoutPosition();
                break;
            }
        }
        if (anchorView != null) {
            int headerIndex = findHeaderIndexOrBefore(anchorPosition);
            int headerPosition = headerIndex != -1 ? mHeaderPositions.get(headerIndex) : RecyclerView.NO_POSITION;
            // When the anchor is itself a header and sits wholly below the top padding, the real
            // row is already in view, so no copy is needed and the code falls through to scrap it.
            boolean anchorAboveTop = anchorView.getTop() + anchorView.getTranslationY() < getPaddingTop();
            if (headerPosition != RecyclerView.NO_POSITION && (headerPosition != anchorPosition || anchorAboveTop)) {
                // A view made for one item type can't be bound to a header of another type, so a
                // type mismatch forces a fresh view.
                if (mStickyHeader != null && getItemViewType(mStickyHeader) != mAdapter.getItemViewType(headerPosition)) {
                    scrapStickyHeader(recycler);
                }
                if (mStickyHeader == null) {
                    createStickyHeader(recycler, headerPosition);
                }
                // createStickyHeader already records the position, so a newly made view is not
                // bound a second time.
                if (mStickyHeaderPosition != headerPosition) {
                    bindStickyHeader(recycler, headerPosition);
                }
                int nextHeaderPosition = headerIndex + 1 < mHeaderPositions.size() ? mHeaderPositions.get(headerIndex + 1) : RecyclerView.NO_POSITION;
                float translation = 0;
                if (nextHeaderPosition != RecyclerView.NO_POSITION) {
                    // The search starts at the anchor, since the next header can only be at or
                    // after the first row on screen.
                    View next = findViewByPositionIgnoringSticky(nextHeaderPosition, anchorIndex);
                    if (next != null) {
                        // Example: next header top 30, copy height 48, top padding 0 give limit
                        // -18 and translation -18, so the copy moves up 18 pixels; with the next
                        // header's top at 100 the limit is 52 and translation stays 0. If the next
                        // header isn't laid out, translation stays 0.
                        float limit = next.getTop() + next.getTranslationY() - mStickyHeader.getHeight();
                        translation = Math.min(0, limit - getPaddingTop());
                    }
                }
                mStickyHeader.setTranslationY(translation);
                return;
            }
        }
        if (mStickyHeader != null) {
            scrapStickyHeader(recycler);
        }
    }

    private View findViewByPositionIgnoringSticky(int position, int fromIndex) {
        for (int i = fromIndex; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mStickyHeader && ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition() == position) {
                return child;
            }
        }
        return null;
    }

    private void createStickyHeader(RecyclerView.Recycler recycler, int position) {
        // The recycler supplies a view already bound to position; the listener is told before the
        // view is added, measured and placed at the top padding.
        View stickyHeader = recycler.getViewForPosition(position);
        if (mAdapter instanceof StickyHeader.OnLayoutListener) {
            ((StickyHeader.OnLayoutListener) mAdapter).setupSticky(stickyHeader, position);
        }
        addView(stickyHeader);
        measureAndLayout(stickyHeader);
        // ignoreView keeps the recycler from scrapping or recycling the copy during later layouts;
        // scrapStickyHeader undoes it before removal.
        ignoreView(stickyHeader);
        mStickyHeader = stickyHeader;
        mStickyHeaderPosition = position;
    }

    private void bindStickyHeader(RecyclerView.Recycler recycler, int position) {
        // The same view is rebound, then measured again, since the new row's content can change
        // its height.
        recycler.bindViewToPosition(mStickyHeader, position);
        mStickyHeaderPosition = position;
        measureAndLayout(mStickyHeader);
        if (mAdapter instanceof StickyHeader.OnLayoutListener) {
            ((StickyHeader.OnLayoutListener) mAdapter).onStickyPositionChanged(mStickyHeader, position);
        }
    }

    private void measureAndLayout(View stickyHeader) {
        // Placed at the top-left padding plus margins; vertical movement comes only from the
        // translationY set in updateStickyHeader.
        measureChildWithMargins(stickyHeader, 0, 0);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) stickyHeader.getLayoutParams();
        int left = getPaddingLeft() + params.leftMargin;
        int top = getPaddingTop() + params.topMargin;
        stickyHeader.layout(left, top, left + stickyHeader.getMeasuredWidth(), top + stickyHeader.getMeasuredHeight());
    }

    private void scrapStickyHeader(RecyclerView.Recycler recycler) {
        // The fields are cleared first so the manager stops treating the view as pinned; the
        // translation is reset so the view doesn't appear shifted when reused as a normal row.
        View stickyHeader = mStickyHeader;
        int position = mStickyHeaderPosition;
        mStickyHeader = null;
        mStickyHeaderPosition = RecyclerView.NO_POSITION;
        stickyHeader.setTranslationY(0);
        if (mAdapter instanceof StickyHeader.OnLayoutListener) {
            ((StickyHeader.OnLayoutListener) mAdapter).restoreStickySetup(stickyHeader, position);
        }
        // Comes before removeView and recycleView, since the recycler does not take back a view it
        // was told to ignore.
        stopIgnoringView(stickyHeader);
        removeView(stickyHeader);
        if (recycler != null) {
            recycler.recycleView(stickyHeader);
        }
    }
}

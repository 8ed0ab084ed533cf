/*
 * Wraps the caller's adapter in a ConcatAdapter between two HeaderAdapter instances, one for
 * header views and one for footer views, and sets that concat on the inner RecyclerView. The same
 * two HeaderAdapter instances last for the life of this view and go into each new concat that
 * setAdapter builds, while the previous concat is emptied. An observer on the caller's adapter
 * checks after each insert or remove that the concat's count still equals the three parts, and
 * forces a full change if it doesn't. Scrolling and visible-position queries go through the layout
 * manager and use list positions, header rows first.
 */
package com.cytevan.core.support.widgets.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshAdapterRecyclerViewBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-to-refresh RecyclerView. Header views added with addHeaderView come before the adapter's
 * rows and footer views (addFooterView) after them; the adapter keeps its own positions, and span
 * lookups set here are told those positions too.
 */
public class PullToRefreshRecyclerView extends PullToRefreshAdapterRecyclerViewBase {

    /**
     * These persist across setAdapter calls, so views added before or after an adapter is set keep
     * showing.
     */
    private final HeaderAdapter mHeaderAdapter = new HeaderAdapter();
    private final HeaderAdapter mFooterAdapter = new HeaderAdapter();
    /**
     * The caller's adapter; the adapter on the RecyclerView is the ConcatAdapter built around it.
     */
    private RecyclerView.Adapter<?> mAdapter;
    /**
     * ConcatAdapter counts the adapter's rows from its notifications alone. When those leave rows
     * out (rows added, then a range notified after them), the change is taken as a whole, so
     * the rows are counted again.
     */
    private final RecyclerView.AdapterDataObserver mRecount = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            recount();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            recount();
        }
    };

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        getRefreshableView().setLayoutManager(layoutManager);
        // in a grid without a span lookup of its own, the header and footer views take the whole row
        if (layoutManager instanceof GridLayoutManager
                && ((GridLayoutManager) layoutManager).getSpanSizeLookup() instanceof GridLayoutManager.DefaultSpanSizeLookup) {
            // A null lookup gives one span to every adapter row.
            setSpanSizeLookup(null);
        }
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return getRefreshableView().getLayoutManager();
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        // Read before the new adapter replaces it, so the previous concat can be emptied
        // afterwards.
        RecyclerView.Adapter<?> old = getRefreshableView().getAdapter();
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mRecount);
        }
        mAdapter = adapter;
        // With no adapter the RecyclerView gets none at all, so the header and footer views are
        // not shown either.
        if (adapter == null) {
            getRefreshableView().setAdapter(null);
            release(old);
            return;
        }
        // A new concat on each call, header adapter first and footer adapter last, so adapter row
        // i sits at list position headers + i. ConcatAdapter keeps each child's view types apart
        // by default, so HeaderAdapter's index-based types can't collide with the adapter's.
        ConcatAdapter concat = new ConcatAdapter(mHeaderAdapter);
        // Registered before the concat's own observer, so it runs after the concat has counted.
        adapter.registerAdapterDataObserver(mRecount);
        concat.addAdapter(adapter);
        concat.addAdapter(mFooterAdapter);
        getRefreshableView().setAdapter(concat);
        // Released only after the new concat is set, so the RecyclerView never holds an emptied
        // adapter.
        release(old);
    }

    private static void release(RecyclerView.Adapter<?> old) {
        // removeAdapter stops the old concat from observing its children, so the reused header and
        // footer adapters and the previous caller adapter no longer notify it.
        if (old instanceof ConcatAdapter) {
            ConcatAdapter concat = (ConcatAdapter) old;
            for (RecyclerView.Adapter<? extends RecyclerView.ViewHolder> child : concat.getAdapters()) {
                concat.removeAdapter(child);
            }
        }
    }

    /** The adapter given to setAdapter (without the header views). */
    public RecyclerView.Adapter<?> getAdapter() {
        return mAdapter;
    }

    /**
     * Example: 1 header, 10 adapter rows and 0 footers should give 11; if the concat counts 9,
     * notifyDataSetChanged makes it recount from the adapter. When the counts match, the
     * fine-grained notification stands.
     */
    private void recount() {
        RecyclerView.Adapter<?> concat = getRefreshableView().getAdapter();
        if (mAdapter != null && concat != null && concat.getItemCount()
                != mHeaderAdapter.getItemCount() + mAdapter.getItemCount() + mFooterAdapter.getItemCount()) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Goes to the caller's adapter, which the concat forwards; does nothing when no adapter is
     * set.
     */
    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * HeaderAdapter.add notifies an insert that reaches the concat, so headers can be added after
     * setAdapter.
     */
    public void addHeaderView(View header) {
        mHeaderAdapter.add(header);
    }

    public void addFooterView(View footer) {
        mFooterAdapter.add(footer);
    }

    /**
     * Also the offset between list positions and the adapter's own positions.
     */
    public int getHeaderViewsCount() {
        return mHeaderAdapter.getItemCount();
    }

    /** For a GridLayoutManager: header and footer rows take the whole width, the lookup sizes the rest. */
    public void setSpanSizeLookup(final GridLayoutManager.SpanSizeLookup lookup) {
        // Takes effect only when a GridLayoutManager is already set, since it reads the current
        // manager.
        final RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (!(layoutManager instanceof GridLayoutManager)) {
            return;
        }
        final GridLayoutManager grid = (GridLayoutManager) layoutManager;
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Counts are read on every call, so later headers and adapter changes are
                // reflected. Example: 2 headers, 10 rows, span count 3: positions 0 and 1 get 3,
                // positions 2 to 11 get lookup(0) to lookup(9), or 1 with no lookup, and 12
                // onward, the footers, get 3.
                int headers = mHeaderAdapter.getItemCount();
                int rows = mAdapter == null ? 0 : mAdapter.getItemCount();
                if (position < headers || position >= headers + rows) {
                    return grid.getSpanCount();
                }
                return lookup == null ? 1 : lookup.getSpanSize(position - headers);
            }
        });
    }

    /**
     * The position is a list position, so header rows count toward it.
     */
    public void scrollToPositionWithOffset(int position, int offset) {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, offset);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            ((StaggeredGridLayoutManager) layoutManager).scrollToPositionWithOffset(position, offset);
        } else {
            getRefreshableView().scrollToPosition(position);
        }
    }

    /**
     * Returns list positions, headers included, and NO_POSITION for other managers. For a
     * staggered grid it takes the smallest position any span reports: spans at 4, 2 and
     * NO_POSITION give 2.
     */
    public int getFirstVisiblePosition() {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int first = RecyclerView.NO_POSITION;
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(null)) {
                if (position != RecyclerView.NO_POSITION && (first == RecyclerView.NO_POSITION || position < first)) {
                    first = position;
                }
            }
            return first;
        }
        return RecyclerView.NO_POSITION;
    }

    public int getFirstCompletelyVisibleItemPosition() {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
        }
        // Outside linear managers this falls back to the first partly visible position, not a
        // completely visible one.
        return getFirstVisiblePosition();
    }

    public View findChildViewUnder(float x, float y) {
        return getRefreshableView().findChildViewUnder(x, y);
    }

    /** Header (or footer) views, one row each. */
    private static final class HeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Kept in insertion order; the list index doubles as the view type.
         */
        private final List<View> mHeaders = new ArrayList<>();

        void add(View header) {
            mHeaders.add(header);
            notifyItemInserted(mHeaders.size() - 1);
        }

        @Override
        public int getItemViewType(int position) {
            // Each header gets its own view type, equal to its index, so onCreateViewHolder knows
            // which view to wrap and no holder is shared between two headers.
            return position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View header = mHeaders.get(viewType);
            // A view can have only one parent, and a header may still sit in a previous
            // RecyclerView or layout, so it is taken out first.
            if (header.getParent() instanceof ViewGroup) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            ViewGroup.LayoutParams params = header.getLayoutParams();
            // In a staggered grid a header spans every column; existing params are converted so
            // their size is kept.
            if (parent instanceof RecyclerView && ((RecyclerView) parent).getLayoutManager() instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager.LayoutParams full = params == null
                        ? new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        : new StaggeredGridLayoutManager.LayoutParams(params);
                full.setFullSpan(true);
                header.setLayoutParams(full);
            } else if (params == null) {
                // A header without params fills the width and wraps its height.
                header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(header) {
            };
            // One view per header: never pooled for reuse elsewhere.
            holder.setIsRecyclable(false);
            return holder;
        }

        /**
         * Nothing to bind: each holder already wraps its own header view.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return mHeaders.size();
        }
    }
}

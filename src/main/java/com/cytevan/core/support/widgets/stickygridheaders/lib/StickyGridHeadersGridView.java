/*
 * A GridView that shows a StickyGridHeadersSimpleAdapter through an inner HeadersAdapter, which
 * turns the delegate's items into cells. Each group gets a header cell plus fillers making up a
 * full row, then its items, then fillers finishing its last row. The cell table is rebuilt
 * whenever the delegate's data or the column count changes. On each scroll, updatePinnedHeader
 * finds the group of the first visible cell, prepares a detached header view for it and works out
 * how far the next header pushes it up, and dispatchDraw paints that view over the children.
 */
package com.cytevan.core.support.widgets.stickygridheaders.lib;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A GridView that puts a full-width header row above each group of a
 * StickyGridHeadersSimpleAdapter; the header of the group at the top stays pinned there until the
 * next group's header pushes it away. Item clicks are reported with the adapter's own positions.
 */
public class StickyGridHeadersGridView extends GridView {

    /**
     * Null when the adapter set is not a sticky one, and the grid then acts as a plain GridView.
     */
    private StickyGridHeadersSimpleAdapter mAdapter;
    private HeadersAdapter mHeadersAdapter;
    /**
     * Last known positive column count, which build uses to size the header and filler runs.
     */
    private int mNumColumns = 1;
    /**
     * Never attached to the grid: it is drawn by hand in dispatchDraw and offered as convertView
     * when the group changes.
     */
    private View mPinnedHeader;
    /**
     * Delegate position of the first item of the pinned group, or -1 when none has been made.
     */
    private int mPinnedPosition = -1;
    /**
     * Zero or negative: how far the pinned header is drawn above the top padding.
     */
    private int mPinnedTranslation;

    public StickyGridHeadersGridView(Context context) {
        this(context, null);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.gridViewStyle);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                updatePinnedHeader(firstVisibleItem);
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mHeadersAdapter != null) {
            // Unregisters the old wrapper's observer, so the old delegate no longer triggers
            // rebuilds.
            mHeadersAdapter.release();
        }
        if (adapter instanceof StickyGridHeadersSimpleAdapter) {
            mAdapter = (StickyGridHeadersSimpleAdapter) adapter;
            mHeadersAdapter = new HeadersAdapter(mAdapter);
            super.setAdapter(mHeadersAdapter);
        } else {
            mAdapter = null;
            mHeadersAdapter = null;
            super.setAdapter(adapter);
        }
        // Forces the next scroll to fetch a header view from the new adapter.
        mPinnedHeader = null;
        mPinnedPosition = -1;
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        // Non-positive values such as AUTO_FIT (-1) are left to onMeasure, which reads the
        // resolved count.
        if (numColumns > 0) {
            mNumColumns = numColumns;
            if (mHeadersAdapter != null) {
                mHeadersAdapter.rebuild();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int columns = getNumColumns();
        // Example: with AUTO_FIT a wider grid can turn 3 columns into 4; the cells are rebuilt for
        // 4 and the grid is measured again, since the filler counts depended on the old count.
        if (columns > 0 && columns != mNumColumns) {
            mNumColumns = columns;
            if (mHeadersAdapter != null) {
                mHeadersAdapter.rebuild();
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        if (listener == null) {
            super.setOnItemClickListener(null);
            return;
        }
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mHeadersAdapter == null) {
                    listener.onItemClick(parent, view, position, id);
                    return;
                }
                // Header and filler cells map to negative values and are not reported; item cells
                // are reported with the delegate's position.
                int itemPosition = mHeadersAdapter.itemPositionAt(position);
                if (itemPosition >= 0) {
                    listener.onItemClick(parent, view, itemPosition, id);
                }
            }
        });
    }

    private void updatePinnedHeader(int firstVisible) {
        if (mHeadersAdapter == null || getChildCount() == 0) {
            mPinnedHeader = null;
            return;
        }
        // groupAt gives -1 for a position outside the cell table, which clears the pin.
        int group = mHeadersAdapter.groupAt(firstVisible);
        if (group < 0) {
            mPinnedHeader = null;
            return;
        }
        int firstItem = mHeadersAdapter.firstItemOfGroup(group);
        if (mPinnedHeader == null || mPinnedPosition != firstItem) {
            // Fetched only when the group changes, with the previous pinned view offered for
            // reuse.
            mPinnedHeader = mAdapter.getHeaderView(firstItem, mPinnedHeader, this);
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            // Measured to the grid's inner width and laid out at the origin by hand, since no
            // parent lays it out.
            mPinnedHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mPinnedHeader.layout(0, 0, mPinnedHeader.getMeasuredWidth(), mPinnedHeader.getMeasuredHeight());
            mPinnedPosition = firstItem;
        }
        mPinnedTranslation = 0;
        // -1 past the last group, which fails the check below.
        int nextHeader = mHeadersAdapter.headerCellOfGroup(group + 1);
        if (nextHeader >= firstVisible && nextHeader - firstVisible < getChildCount()) {
            View next = getChildAt(nextHeader - firstVisible);
            // Example: a 48 px pinned header with the next header's top 30 px below the top
            // padding gives -18, so the pinned one is drawn 18 px higher and looks pushed off.
            int limit = next.getTop() - getPaddingTop() - mPinnedHeader.getHeight();
            mPinnedTranslation = Math.min(0, limit);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mPinnedHeader != null) {
            int saved = canvas.save();
            // Drawn after the children so it covers them, at the padding origin shifted by the
            // push-up offset and clipped to its own size.
            canvas.translate(getPaddingLeft(), getPaddingTop() + mPinnedTranslation);
            canvas.clipRect(0, 0, mPinnedHeader.getWidth(), mPinnedHeader.getHeight());
            mPinnedHeader.draw(canvas);
            canvas.restoreToCount(saved);
        }
    }

    /**
     * The grid's cells: per group a header cell spanning the row (then empty cells to the row's
     * end), the group's items, and empty cells to fill the group's last row.
     */
    private final class HeadersAdapter extends BaseAdapter {
        /**
         * Header and filler cells take view types 0 and 1, and delegate types are shifted up by 2
         * to stay clear of them.
         */
        private static final int TYPE_HEADER = 0;
        private static final int TYPE_FILLER = 1;
        private static final int CELL_HEADER = -1;
        private static final int CELL_FILLER = -2;

        private final StickyGridHeadersSimpleAdapter mDelegate;
        /** Per cell: the item position, CELL_HEADER or CELL_FILLER. */
        private final List<Integer> mCells = new ArrayList<>();
        /** Per cell: its group index. */
        private final List<Integer> mCellGroups = new ArrayList<>();
        /** Per group: the first item position and the header cell. */
        private final List<int[]> mGroups = new ArrayList<>();

        private final DataSetObserver mObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                rebuild();
            }

            @Override
            public void onInvalidated() {
                rebuild();
            }
        };

        HeadersAdapter(StickyGridHeadersSimpleAdapter delegate) {
            mDelegate = delegate;
            // Stays registered until release, which the grid calls when a new adapter replaces
            // this one.
            mDelegate.registerDataSetObserver(mObserver);
            build();
        }

        void release() {
            mDelegate.unregisterDataSetObserver(mObserver);
        }

        /**
         * Groups are runs of consecutive items with equal header ids, so the same id appearing
         * later starts a new group. Example with 3 columns and ids a,a,a,a,b: a header and 2
         * fillers, items 0-3, 2 fillers; then a header and 2 fillers, item 4, 2 fillers, giving 15
         * cells in 5 full rows.
         */
        private void build() {
            mCells.clear();
            mCellGroups.clear();
            mGroups.clear();
            int count = mDelegate.getCount();
            // Keeps the arithmetic valid before the grid has resolved a positive column count.
            int columns = Math.max(1, mNumColumns);
            int position = 0;
            while (position < count) {
                long headerId = mDelegate.getHeaderId(position);
                int group = mGroups.size();
                mGroups.add(new int[]{position, mCells.size()});
                addCell(CELL_HEADER, group);
                for (int i = 1; i < columns; i++) {
                    addCell(CELL_FILLER, group);
                }
                int inGroup = 0;
                while (position < count && mDelegate.getHeaderId(position) == headerId) {
                    addCell(position, group);
                    position++;
                    inGroup++;
                }
                int rest = inGroup % columns;
                // Starts at columns when the last row is already full, so no fillers are added.
                for (int i = rest == 0 ? columns : rest; i < columns; i++) {
                    addCell(CELL_FILLER, group);
                }
            }
        }

        private void addCell(int value, int group) {
            mCells.add(value);
            mCellGroups.add(group);
        }

        void rebuild() {
            build();
            notifyDataSetChanged();
        }

        int itemPositionAt(int cell) {
            // Positions out of range read as fillers, so callers get a negative value either way.
            return cell >= 0 && cell < mCells.size() ? mCells.get(cell) : CELL_FILLER;
        }

        int groupAt(int cell) {
            return cell >= 0 && cell < mCellGroups.size() ? mCellGroups.get(cell) : -1;
        }

        /**
         * No range check: the callers shown pass a group read from the cell table after ruling out
         * -1.
         */
        int firstItemOfGroup(int group) {
            return mGroups.get(group)[0];
        }

        int headerCellOfGroup(int group) {
            return group < mGroups.size() ? mGroups.get(group)[1] : -1;
        }

        @Override
        public int getCount() {
            return mCells.size();
        }

        @Override
        public Object getItem(int position) {
            int item = mCells.get(position);
            return item >= 0 ? mDelegate.getItem(item) : null;
        }

        @Override
        public long getItemId(int position) {
            int item = mCells.get(position);
            return item >= 0 ? mDelegate.getItemId(item) : -1;
        }

        @Override
        public boolean isEnabled(int position) {
            int item = mCells.get(position);
            return item >= 0 && mDelegate.isEnabled(item);
        }

        @Override
        public boolean areAllItemsEnabled() {
            // False so the grid asks isEnabled for each cell, keeping header and filler cells
            // unclickable.
            return false;
        }

        @Override
        public int getViewTypeCount() {
            return mDelegate.getViewTypeCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            int item = mCells.get(position);
            if (item == CELL_HEADER) {
                return TYPE_HEADER;
            } else if (item == CELL_FILLER) {
                return TYPE_FILLER;
            }
            int type = mDelegate.getItemViewType(item);
            // IGNORE_ITEM_VIEW_TYPE passes through unshifted, so such views stay out of recycling.
            return type == IGNORE_ITEM_VIEW_TYPE ? type : type + 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int item = mCells.get(position);
            if (item == CELL_HEADER) {
                HeaderCell cell = convertView instanceof HeaderCell ? (HeaderCell) convertView : new HeaderCell(getContext());
                int firstItem = firstItemOfGroup(mCellGroups.get(position));
                // The delegate gets the cell's current header as convertView; if it returns a
                // different view, that view replaces it.
                View header = mDelegate.getHeaderView(firstItem, cell.getChildCount() > 0 ? cell.getChildAt(0) : null, cell);
                if (cell.getChildCount() == 0 || cell.getChildAt(0) != header) {
                    cell.removeAllViews();
                    // A view can have only one parent and addView throws if it already has one, so
                    // it is detached first.
                    if (header.getParent() instanceof ViewGroup) {
                        ((ViewGroup) header.getParent()).removeView(header);
                    }
                    cell.addView(header);
                }
                return cell;
            } else if (item == CELL_FILLER) {
                View filler = convertView != null ? convertView : new View(getContext());
                // Invisible, so the cell keeps its slot in the row while showing nothing.
                filler.setVisibility(View.INVISIBLE);
                return filler;
            }
            return mDelegate.getView(item, convertView, parent);
        }
    }

    /** A cell that is as wide as the whole grid, so its header spans the row. */
    private final class HeaderCell extends FrameLayout {
        HeaderCell(Context context) {
            super(context);
            setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The grid offers each cell one column's width; this widens the header cell to the
            // whole inner width so it spans the invisible fillers beside it.
            int width = StickyGridHeadersGridView.this.getWidth() - StickyGridHeadersGridView.this.getPaddingLeft()
                    - StickyGridHeadersGridView.this.getPaddingRight();
            // Before the grid has a width, the offered size is used instead.
            if (width <= 0) {
                width = MeasureSpec.getSize(widthMeasureSpec);
            }
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }
}

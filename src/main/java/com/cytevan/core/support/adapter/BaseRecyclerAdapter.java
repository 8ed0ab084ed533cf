/*
 * Adds header and footer views around the data rows of the array-backed recycler adapter, plus an
 * optional single empty-state row when the data is empty, extra view types picked by subclasses,
 * and click and long-click callbacks. getItemViewType encodes each row's kind in its view type:
 * headers and footers get negative codes offset by their index, and onCreateViewHolder decodes
 * these back into the stored view. onBindViewHolder tags each data row with its data index, and
 * onClick and onLongClick read that tag back, so listeners get positions without the header
 * offset.
 */
package com.cytevan.core.support.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.cytevan.core.support.R;
import com.cytevan.core.support.adapter.recycler.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerArrayAdapter<T, RecyclerView.ViewHolder> implements View.OnClickListener, View.OnLongClickListener {


    /**
     * Header i gets view type -1000 + i and footer i gets -2000 + i, and isHeader and isFooter
     * test these ranges. Subclass view types must stay outside these ranges and must not be -3000,
     * or their rows are treated as headers, footers or the empty row.
     */
    private static final int HEADER_VIEW_TYPE = -1000;

    private static final int FOOTER_VIEW_TYPE = -2000;

    protected static final int EMPTY_VIEW_TYPE = -3000;

    private final List<View> mHeaders = new ArrayList<>();

    private final List<View> mFooters = new ArrayList<>();

    protected final int mItemLayoutId;

    private boolean isShowEmptyView = false;

    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;


    public BaseRecyclerAdapter(Context context, List<T> datas, int itemLayoutId) {
        super(context, datas);
        mItemLayoutId = itemLayoutId;
    }

    /**
     * A nonzero return becomes the row's view type and sends binding to the onBindSubViewHolder
     * hooks; 0 keeps the parent's type and the convert path.
     */
    public int getItemSubViewType(int position) {
        return 0;
    }

    public BaseRecyclerAdapter<T> setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
        return this;
    }

    public BaseRecyclerAdapter<T> setOnItemLongClickListener(OnItemLongClickListener listener) {
        mItemLongClickListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (null != mItemClickListener) {
            // The tag holds the data index set in onBindViewHolder, so 0 means the first data row
            // even when headers sit above it.
            mItemClickListener.onItemClick(v, (int) v.getTag(R.id.recycle_view_default_key));
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Without a listener, false is returned and the long press is not consumed.
        if (null != mItemLongClickListener) {
            return mItemLongClickListener.onItemLongClick(v, (int) v.getTag(R.id.recycle_view_default_key));
        }
        return false;
    }

    public void setShowEmptyView(boolean showEmptyView) {
        isShowEmptyView = showEmptyView;
    }

    @Override
    public int getItemCount() {
        // In empty mode one row sits between the headers and the footers, so 2 headers, no data
        // and 1 footer give 4 rows; otherwise the count is headers plus data plus footers.
        return isShowEmptyView && super.getItemCount() == 0 ? 1 + mHeaders.size() + mFooters.size() : mHeaders.size() + super.getItemCount() + mFooters.size();
    }

    public int getItemLayoutID() {
        return mItemLayoutId;
    }


    public RecyclerView.ViewHolder onCreateMainViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(getInflater().inflate(mItemLayoutId, parent, false));
    }

    public RecyclerView.ViewHolder onCreateEmptyViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(getInflater().inflate(R.layout.layout_item_empty_view, parent, false));
    }

    public boolean isShowEmptyView() {
        return isShowEmptyView;
    }

    @Override
    public int getItemViewType(int position) {

        // Trace with 2 headers, 5 data rows and 1 footer: positions 0 and 1 give -1000 and -999;
        // positions 2 to 6 give the sub type of data index 0 to 4, or the parent's type if that is
        // 0; position 7 gives 7 - 2000 - 2 - 5 = -2000. In empty mode with 2 headers, position 2
        // gives -3000 and position 3 gives 3 - 2000 - 2 - 1 = -2000.
        return isShowEmptyView && super.getItemCount() == 0 ? (position < mHeaders.size() ? position + HEADER_VIEW_TYPE : (position < mHeaders.size() + 1) ? -3000 : position + FOOTER_VIEW_TYPE - mHeaders.size() - 1) : (position < mHeaders.size() ? position + HEADER_VIEW_TYPE : (position >= mHeaders.size() && position < mHeaders.size() + super.getItemCount()) ? (getItemSubViewType(position - mHeaders.size()) != 0 ? getItemSubViewType(position - mHeaders.size()) : super.getItemViewType(position - mHeaders.size())) : (position + FOOTER_VIEW_TYPE - mHeaders.size() - super.getItemCount()));
    }

    private boolean isHeader(int position) {
        // These two take a view type, not an adapter position; isHeaderView and isFooterView turn
        // a position into its view type first.
        return position >= HEADER_VIEW_TYPE && position < mHeaders.size() + HEADER_VIEW_TYPE;
    }

    private boolean isFooter(int position) {
        return position >= FOOTER_VIEW_TYPE && position < mFooters.size() + FOOTER_VIEW_TYPE;
    }

    public boolean isHeaderView(int position) {
        return isHeader(getItemViewType(position));
    }

    public boolean isFooterView(int position) {
        return isFooter(getItemViewType(position));
    }

    public boolean isEmptyView(int position) {
        return getItemViewType(position) == EMPTY_VIEW_TYPE;
    }

    public RecyclerView.ViewHolder onCreateSubViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isHeader(viewType)) {

            // A header type is -1000 + index, so this recovers the index: -999 gives 1. The stored
            // header view itself becomes the holder's itemView.
            final int index = Math.abs(viewType - HEADER_VIEW_TYPE);
            final View headerView = mHeaders.get(index);
            RecyclerView.ViewHolder staggeredholder = new RecyclerView.ViewHolder(headerView) {};
            // In a staggered grid, headers and footers stretch across all columns.
            handleLayoutIfStaggeredGridLayout(staggeredholder);
            return staggeredholder;

        }

        if (isFooter(viewType)) {
            final int index = Math.abs(viewType - FOOTER_VIEW_TYPE);
            final View footerView = mFooters.get(index);
            RecyclerView.ViewHolder staggeredholder = new RecyclerView.ViewHolder(footerView) {};
            handleLayoutIfStaggeredGridLayout(staggeredholder);
            return staggeredholder;
        }

        if (viewType == EMPTY_VIEW_TYPE) {
            return onCreateEmptyViewHolder(parent, viewType);
        } else {
            // A non-null holder from the subclass wins; otherwise the default item layout is
            // inflated for any type that is not a header, footer or the empty row.
            RecyclerView.ViewHolder holder = onCreateSubViewHolder(parent, viewType);
            if (holder != null) {
                return holder;
            } else {
                return onCreateMainViewHolder(parent, viewType);
            }
        }


    }

    protected void handleLayoutIfStaggeredGridLayout(RecyclerView.ViewHolder holder) {
        // This only acts when the item view already has staggered-grid layout params; with other
        // layout managers the view is left as it is.
        if (isStaggeredGridLayout(holder)) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            p.setFullSpan(true);
        }
    }

    private boolean isStaggeredGridLayout(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            return true;
        }
        return false;
    }

    public abstract void convert(View subView, T item, int pos);

    public void itemPosition(View subView, PositionType position) {

    }

    public void onBindSubViewHolder(RecyclerView.ViewHolder subHolder, T item, int pos) {

    }

    public void onBindSubViewHolder(View subView, T item, int pos) {

    }

    public void onBindEmptyViewHolder(View convertView, int position) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Header rows need no binding because their views are supplied ready-made.
        if (i < mHeaders.size()) {
            return;
        }

        // The empty type only comes from getItemViewType in empty mode, so this branch never fires
        // while there is data.
        if (getItemViewType(i) == EMPTY_VIEW_TYPE) {
            onBindEmptyViewHolder(holder.itemView, i);
        } else {
            // Footer positions fail this check, so footers are left unbound.
            if ((i < mHeaders.size() + super.getItemCount())) {
                // The data index, not the adapter position, is stored so that onClick and
                // onLongClick can report it.
                holder.itemView.setTag(R.id.recycle_view_default_key, i - mHeaders.size());
                holder.itemView.setOnClickListener(this);
                holder.itemView.setOnLongClickListener(this);
                // Sub-typed rows go to both sub binding hooks and skip itemPosition and convert.
                if (getItemSubViewType(i - mHeaders.size()) != 0) {
                    onBindSubViewHolder(holder, getItem(i - mHeaders.size()), i - mHeaders.size());
                    onBindSubViewHolder(holder.itemView, getItem(i - mHeaders.size()), i - mHeaders.size());
                } else {
                    // The first data row is marked one when getCount() minus headers equals 1,
                    // otherwise index; the row at getCount() - headers - 1 is marked last; all
                    // others are normal.
                    if (i - mHeaders.size() == 0) {
                        if (getCount() - mHeaders.size() == 1) {
                            itemPosition(holder.itemView, PositionType.one);
                        } else {
                            itemPosition(holder.itemView, PositionType.index);
                        }
                    } else if (i - mHeaders.size() == getCount() - mHeaders.size() - 1) {
                        itemPosition(holder.itemView, PositionType.last);
                    } else {
                        itemPosition(holder.itemView, PositionType.normal);
                    }

                    convert(holder.itemView, getItem(i - mHeaders.size()), i - mHeaders.size());
                }
            }
        }

    }

    public enum PositionType {
        index, normal, last, one
    }


    public void addHeader(@NonNull View header) {
        // This check enforces @NonNull at run time, because the annotation alone does not block
        // null. Headers are appended, so the newest one gets the highest index and shows last.
        if (header == null) {
            throw new IllegalArgumentException("You can't have a null header!");
        }

        mHeaders.add(header);
    }

    public void addFooter(@NonNull View footer) {
        if (footer == null) {
            throw new IllegalArgumentException("You can't have a null footer!");
        }

        mFooters.add(footer);
    }

    /**
     * This clears all headers at once; there is no way to remove a single header.
     */
    public void removeHeaderView() {
        mHeaders.clear();
    }

    public void removeFooterView() {
        mFooters.clear();
    }


    public int getHeaderCount() {
        return mHeaders.size();
    }

    public int getFooterCount() {
        return mFooters.size();
    }

    public View getHeader(int position) {
        // A position past the end returns null instead of throwing.
        return position < mHeaders.size() ? mHeaders.get(position) : null;
    }

    public View getFooter(int position) {
        return position < mFooters.size() ? mFooters.get(position) : null;
    }

    public void setHeaderVisibility(boolean visible) {
        for (View headerView : mHeaders) {
            // GONE hides the headers without removing them, so they still count as rows in
            // getItemCount.
            headerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setFooterVisibility(boolean visible) {
        for (View footerView : mFooters) {

            footerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }


}

/*
 * Recycler adapter that renders a mixed list of ICombine items by handing each one to a registered
 * section view. An item's sub view type is the hashCode of its tag. Creation, binding and
 * recycling all look up the section view whose checkViewType accepts that number, and the first
 * match per type, in registration order, is cached. Once a type has been matched, section views
 * added later are not consulted for it.
 */
package com.cytevan.core.business_center.models.combine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.R;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.utils.XLogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CombineAdapter extends BaseRecyclerAdapter<ICombine> {

    public CombineAdapter(Context context, List<ICombine> data) {
        super(context, data, R.layout.combine_empty_item);
    }

    List<ICombineSectionView> sectionViews = new ArrayList<>();

    /**
     * Maps a sub view type to its resolved section view; entries are never removed.
     */
    Map<Integer, ICombineSectionView> sectionViewCache = new ArrayMap<>();

    public CombineAdapter addSectionView(ICombineSectionView sectionView) {
        sectionViews.add(sectionView);
        return this;
    }


    /**
     * Returns null when no registered section view accepts the type. That miss is not cached, so a
     * later lookup scans the list again.
     */
    ICombineSectionView getCombineViewHolder(int subViewType) {
        if (sectionViewCache.containsKey(subViewType)) {
            return sectionViewCache.get(subViewType);
        }
        for (ICombineSectionView sectionView : sectionViews) {
            if (sectionView.checkViewType(subViewType)) {
                sectionViewCache.put(subViewType, sectionView);
                return sectionView;
            }
        }
        return null;
    }

    @Override
    public int getItemSubViewType(int position) {
        XLogUtil.log().d("getItemSubViewType:" + getItem(position).tag());
        return getItem(position).tag().hashCode();
    }

    @Override
    public RecyclerView.ViewHolder onCreateSubViewHolder(ViewGroup parent, int viewType) {
        ICombineSectionView sectionView = getCombineViewHolder(viewType);
        if (sectionView != null) {
            return sectionView.onCreateViewHolder(parent, viewType);
        }
        // Falls back to the base adapter when no section view claims the type.
        return super.onCreateSubViewHolder(parent, viewType);
    }

    @Override
    public void convert(View itemView, ICombine data, int position) {
    }

    @Override
    public void onBindSubViewHolder(RecyclerView.ViewHolder holder, ICombine data, int position) {
        // Reads the item again by position instead of using data, and only when position is below
        // getCount().
        if (position < getCount()){
            ICombineSectionView sectionView = getCombineViewHolder(getItem(position).tag().hashCode());
            if (sectionView != null) {
                sectionView.onBindViewHolder(holder, getItem(position).getData(), position);
            }
        }
    }

    @Override
    public void onBindSubViewHolder(View itemView, ICombine data, int position) {
        ICombineSectionView sectionView = getCombineViewHolder(data.tag().hashCode());
        if (sectionView != null) {
            sectionView.onBindViewHolder(itemView, data.getData(), position);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        ICombineSectionView sectionView = getCombineViewHolder(holder.getItemViewType());
        if (sectionView != null) {
            sectionView.onViewRecycled();
        }
    }
}

/*
 * Contract for one section of a CombineAdapter: claim a view type, create its holders, bind data
 * through a holder or a bare item view, and react when a holder is recycled.
 */
package com.cytevan.core.business_center.models.combine;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface ICombineSectionView<T> {
    boolean checkViewType(int viewType);
    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);
    void onBindViewHolder(RecyclerView.ViewHolder holder, T data, int position);
    void onBindViewHolder(View itemView, T data, int position);
    void onViewRecycled();
}

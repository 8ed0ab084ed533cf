/*
 * Contract for view holders that bind typed data with an item view type, either through a plain
 * View or a RecyclerView.ViewHolder, and that release state on recycling.
 */
package com.cytevan.core.business_center.models.combine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface ICombineViewHolder<T> {

    void onBindViewHolder(View view, T data, int itemViewType);

    void onBindViewHolder(RecyclerView.ViewHolder holder, T data, int itemViewType);

    void onViewRecycled();
}

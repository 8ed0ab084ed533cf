/*
 * Lets section holders share binding, recycling and cleanup callbacks, plus a view type they
 * report themselves.
 */
package com.cytevan.mall.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface ISectionViewHolder<T> {
    void onBindView(View convertView, T data, int position);

    void onViewRecycled(RecyclerView.ViewHolder holder);

    void onDestroy();

    int getViewType();
}

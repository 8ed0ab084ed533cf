package com.cytevan.community.view.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Contract for a section row that binds its data and releases resources on recycle and destroy.
 */
public interface ISectionViewHolder<T> {

    /**
     * 这里是要 bind view component
     * @param convertView contentview
     * @param data 相应的数据
     * @param isCheckable 是否可check
     */
    void onBindView(View convertView, T data, boolean isCheckable);

    /**
     * 回收view holder
     */
    void onViewRecycled(RecyclerView.ViewHolder holder);

    /**
     * destory view holder
     */
    void onDestroy();

    int getViewType();
}

/*
 * A RecyclerView holder that implements ICombineViewHolder with empty callbacks, so subclasses
 * override only the recycle or bind hooks they need.
 */
package com.cytevan.core.business_center.models.combine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CombineViewHolder<T> extends RecyclerView.ViewHolder implements ICombineViewHolder<T> {

    public CombineViewHolder(View itemView) {
        super(itemView);

    }

    @Override
    public void onViewRecycled() {
    }

    /**
     * The two bind overloads take either the holder or a plain view; both do nothing here.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, T t, int position) {
    }

    @Override
    public void onBindViewHolder(View view, T t, int position) {

    }
}

/*
 * Base section view that claims the view type equal to its tag's hashCode and keeps a Context for
 * subclasses. Its bind and recycle hooks do nothing unless overridden, and onCreateViewHolder is
 * left to subclasses.
 */
package com.cytevan.core.business_center.models.combine;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class CombineSectionView<T> implements ICombineSectionView<T> {

    private Context context;
    private String tag;

    public CombineSectionView(Context context, String tag) {
        this.context = context;
        this.tag = tag;
    }

    @Override
    public boolean checkViewType(int viewType) {
        // A null tag matches no view type.
        return tag != null && tag.hashCode() == viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, T data, int position) {

    }

    @Override
    public void onBindViewHolder(View itemView, T data, int position) {

    }

    public Context getContext() {
        return context;
    }

    @Override
    public void onViewRecycled() {

    }
}

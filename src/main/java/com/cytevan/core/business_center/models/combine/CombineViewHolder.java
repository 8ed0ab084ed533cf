package com.cytevan.core.business_center.models.combine;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.iflytek.cloud.thirdparty.T;

/**
 * Every callback does nothing, so subclasses override only the hooks they use.
 */
public class CombineViewHolder extends RecyclerView.ViewHolder implements ICombineViewHolder{

    public CombineViewHolder(View itemView) {
        super(itemView);

    }

    @Override
    public void onViewRecycled() {
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, T t, int position) {
    }

    @Override
    public void onBindViewHolder(View view, T t, int position) {

    }
}

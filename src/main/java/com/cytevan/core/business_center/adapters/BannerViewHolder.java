/*
 * Row holder that only passes its item view to the RecyclerArrayAdapter base holder.
 */
package com.cytevan.core.business_center.adapters;

import android.view.View;

import com.cytevan.core.support.adapter.recycler.RecyclerArrayAdapter;

public class BannerViewHolder extends RecyclerArrayAdapter.MyHolder{
    public BannerViewHolder(View itemView) {
        super(itemView);
    }
}

/*
 * Provides a fixed row from item_m_s1. The factory inflates it and onBindViewHolder sets nothing,
 * so the row looks the same for every bean it receives.
 */
package com.cytevan.mall.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.mall.R;

public class S1ViewHolder extends BaseAdViewHolder {
    public S1ViewHolder(View itemView) {
        super(itemView);
    }

    public static BaseAdViewHolder onCreateViewHolder(ViewGroup parent){
        return new S1ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_m_s1, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseAdapterBean dataBean) {

    }
}

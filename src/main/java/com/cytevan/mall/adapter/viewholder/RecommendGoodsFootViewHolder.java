/*
 * Provides a fixed row from item_recommend_goods_foot. The factory inflates it and
 * onBindViewHolder sets nothing, so the row shows the layout as inflated whatever bean it is given
 * and keeps no per-item state.
 */
package com.cytevan.mall.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.mall.R;

public class RecommendGoodsFootViewHolder extends BaseAdViewHolder {
    public RecommendGoodsFootViewHolder(View itemView) {
        super(itemView);
    }

    public static BaseAdViewHolder onCreateViewHolder(ViewGroup parent){
        return new RecommendGoodsFootViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_goods_foot, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseAdapterBean dataBean) {

    }
}

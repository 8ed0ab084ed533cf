/*
 * Renders a header row that shows one name string. The static factory inflates
 * item_resource_goods_head without attaching it to the parent. Binding casts the adapter bean to
 * ResourceGoodsHeadBean and writes its name into the single text view.
 */
package com.cytevan.mall.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.viewholder.model.ResourceGoodsHeadBean;

public class SubRecommendGoodsHeadViewHolder extends BaseAdViewHolder {

    private TextView textView;

    public SubRecommendGoodsHeadViewHolder(View itemView) {
        super(itemView);
        textView = XViewUtil.findById(itemView, R.id.tv);
    }

    public static BaseAdViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resource_goods_head, parent, false);
        return new SubRecommendGoodsHeadViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BaseAdapterBean data) {
        // The cast assumes the adapter sends only ResourceGoodsHeadBean items to this holder; any
        // other bean type throws ClassCastException here.
        ResourceGoodsHeadBean item = (ResourceGoodsHeadBean) data;
        // An empty or null name clears the text view.
        if (XTextUtil.isNotEmpty(item.name)) {
            textView.setText(item.name);
        } else {
            textView.setText("");
        }
    }
}

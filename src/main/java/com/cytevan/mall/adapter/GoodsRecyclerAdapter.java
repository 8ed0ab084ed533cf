/*
 * Lists GoodsModel rows with the goodslist_adapter_item layout and hands each row's binding to one
 * shared GoodsViewHolder, which also carries the cart button listener.
 */
package com.cytevan.mall.adapter;

import android.content.Context;
import android.view.View;

import com.cytevan.core.business_center.models.mall.GoodsModel;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.index_section.GoodsViewHolder;

import java.util.List;

/**
 * 同index_section 其他商品列表
 */
public class GoodsRecyclerAdapter extends BaseRecyclerAdapter<GoodsModel> {

    /**
     * One helper binds every row, so the listener set through setCartButton applies to all of
     * them.
     */
    private GoodsViewHolder goodsViewHolder = new GoodsViewHolder();

    public GoodsRecyclerAdapter(Context context, List<GoodsModel> data) {
        super(context, data, R.layout.goodslist_adapter_item);
    }

    public void setCartButton(GoodsViewHolder.OnCartButtonListener onCartButtonListener) {
        this.goodsViewHolder.setCartButton(onCartButtonListener);
    }

    @Override
    public void convert(View view, GoodsModel goodsModel, int position) {
        goodsViewHolder.convert(view, goodsModel, position);
    }
}

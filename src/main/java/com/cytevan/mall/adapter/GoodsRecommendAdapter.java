/*
 * Feeds a recommendation list that mixes goods cards and ad rows, deciding per item by whether it
 * carries goods. Goods rows are filled in convert by turning the goods into a bean for
 * GoodsCardView. Ad rows get their own holder, keyed by a hash of GOODS_AD, and are bound through
 * GoodsAdViewHolder.
 */
package com.cytevan.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.model.bean.GoodsBeanKt;
import com.cytevan.core.business_center.widgets.GoodsCardView;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.viewholder.GoodsAdViewHolder;
import com.cytevan.mall.adapter.viewholder.model.GoodsAdBean;
import com.cytevan.mall.model.GoodsRecommendItemModel;

import java.util.List;

public class  GoodsRecommendAdapter extends BaseRecyclerAdapter<GoodsRecommendItemModel> {

    private final static String GOODS_AD= "goods_ad";

    public GoodsRecommendAdapter(Context context, List<GoodsRecommendItemModel> items) {
        super(context, items, R.layout.layout_goods_item);
    }

    @Override
    public void convert(View itemView, GoodsRecommendItemModel item, int position) {
        // Only a GoodsCardView is filled; any other root view from the layout is left as inflated.
        if (itemView instanceof GoodsCardView) {
            ((GoodsCardView) itemView).setGoods(GoodsBeanKt.toBean(item.goods));
        }
    }

    @Override
    public void onBindSubViewHolder(RecyclerView.ViewHolder viewHolder, GoodsRecommendItemModel item, int position) {
        if (viewHolder instanceof GoodsAdViewHolder)
            ((GoodsAdViewHolder) viewHolder).onBindViewHolder(new GoodsAdBean(item.ad), position);
    }

    @Override
    public int getItemSubViewType(int position) {
        GoodsRecommendItemModel item = getItem(position);
        // Items without goods are treated as ads. Their sub type is the hash of GOODS_AD, which
        // onCreateSubViewHolder compares against.
        if (item.goods != null) {
            return 0;
        } else {
            return GOODS_AD.hashCode();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateSubViewHolder(ViewGroup viewGroup, int subViewType) {

        if (subViewType == GOODS_AD.hashCode()) {
            return GoodsAdViewHolder.onCreateViewHolder(viewGroup);
        }
        // Any other sub type, including the 0 returned for goods rows, gets no holder from here.
        return null;
    }
}

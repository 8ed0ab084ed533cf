/*
 * Lays out goods spec choices as fixed-size tiles, each a fifth of the screen wide, with an image,
 * the spec name, a sold-out badge and a check mark. Items carrying a non-empty group title get a
 * separate header view type: getItemSubViewType detects them, onCreateSubViewHolder inflates the
 * header layout for them and onBindSubViewHolder writes the title into it.
 */
package com.cytevan.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.models.mall.GoodsColorItemModel;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.adapter.recycler.RecyclerArrayAdapter;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.mall.R;

import java.util.List;

public class SelectGoodsItemAdapter extends BaseRecyclerAdapter<GoodsColorItemModel> {

    /**
     * View type returned for group header rows and matched again when creating their holders.
     */
    private static final int SUB_VIEW_TITLE = -80001;
    private int width;

    public SelectGoodsItemAdapter(Context context, List<GoodsColorItemModel> list) {
        super(context, list, R.layout.selectgoodsitem_adapter_item);
        // Tile width is fixed once at construction; a 1080 px wide screen gives 216 px tiles.
        this.width = XScreenUtil.getScreenWidth() / 5;
    }

    @Override
    public void convert(View view, GoodsColorItemModel model, int position) {
        if (null == model) {
            return;
        }
        TextView tvName = (TextView) ViewHolder.get(view, R.id.tv_goodsitem_name);
        RelativeLayout rlContainer = (RelativeLayout) ViewHolder.get(view, R.id.rl_select_goodsitem);
        ImageView ivCheck = (ImageView) ViewHolder.get(view, R.id.iv_check);
        ImageView ivSoldOut = (ImageView) ViewHolder.get(view, R.id.iv_sold_out);
        ImageView ivGoodsItemImage = (ImageView) ViewHolder.get(view, R.id.iv_goodsitem_image);

        // Only a stock of exactly zero shows the sold-out badge; any other value hides it.
        if(model.getStock()==0){
            ivSoldOut.setVisibility(View.VISIBLE);
        }else{
            ivSoldOut.setVisibility(View.GONE);
        }

        // Every tile gets the same size: the computed width, and a height of that width plus the
        // dp25 dimension in pixels.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width + XResourcesUtil.getDimensionPixelSize(R.dimen.dp25));
        rlContainer.setLayoutParams(layoutParams);

        XImageLoader.get().load(ivGoodsItemImage, model.getImage().getM().getUrl());

        tvName.setText(model.getSpec_name());

        if (model.isCheck()) {
            ivCheck.setVisibility(View.VISIBLE);
        } else {
            ivCheck.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindSubViewHolder(View holder, GoodsColorItemModel item, int position) {
        // The base bind runs first, then the header TextView receives the group title.
        super.onBindSubViewHolder(holder, item, position);
        TextView textView = ViewHolder.get(holder, R.id.header);
        textView.setText(item.getGroupTitle() + "");
    }

    @Override
    public int getItemSubViewType(int position) {
        GoodsColorItemModel model = getItem(position);
        // A null model or an empty group title falls back to type 0.
        if (null != model && XTextUtil.isNotEmpty(model.getGroupTitle())) {
            return SUB_VIEW_TITLE;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateSubViewHolder(ViewGroup parent, int viewType) {
        // Only the header type is created here; every other type returns null.
        if (viewType == SUB_VIEW_TITLE) {
            return new RecyclerArrayAdapter.MyHolder(getInflater().inflate(R.layout.header, parent, false));
        }
        return null;
    }
}

/*
 * Lists the chosen colour or spec entries, each with an image, a combined name and quantity
 * controls. Quantities are not changed here: add, minus and tapping the count only call
 * OnItemCountClickListener with the position and item. The shown count therefore changes only when
 * the data is rebound. hideCountView hides the controls for every row.
 */
package com.cytevan.mall.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytevan.core.business_center.models.mall.GoodsColorItemModel;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.mall.R;

import java.util.List;

public class GoodsSeletedSpecItemAdapter extends BaseRecyclerAdapter<GoodsColorItemModel>  {

    /**
     * Read during each bind, so changing it affects only rows bound afterwards unless the list is
     * refreshed.
     */
    boolean hideCountView;
    private OnItemCountClickListener onItemCountClickListener;

    public GoodsSeletedSpecItemAdapter(Context context, List<GoodsColorItemModel> data) {
        super(context, data, R.layout.item_color_spec);
    }

    public void setHideCountView(boolean hideCountView) {
        this.hideCountView = hideCountView;
    }

    public void setOnItemCountClickListener(OnItemCountClickListener onItemCountClickListener) {
        this.onItemCountClickListener = onItemCountClickListener;
    }

    @Override
    public void convert(View convertView, final GoodsColorItemModel item, final int position) {
        TextView   tvName = ViewHolder.get(convertView, R.id.tv_name);
         ImageView ivGoodsItem = ViewHolder.get(convertView, R.id.iv_goods_item);
        Button  btnAdd = ViewHolder.get(convertView, R.id.btn_add);
        Button btnMinus = ViewHolder.get(convertView, R.id.btn_minus);
        LinearLayout  llCount = ViewHolder.get(convertView, R.id.ll_count);
        TextView  tvCount = ViewHolder.get(convertView, R.id.tv_count);

        // getImage() and getM() must be non-null here, since the URL is read without checks.
        XImageLoader.get().load(ivGoodsItem,item.getImage().getM().getUrl());
        StringBuilder nameText=new StringBuilder();
        nameText.append(item.getColorNoTexture());

        // The separator appears only when both parts are non-empty. Colour "Red" with desc "L"
        // gives "Red | L", while an empty colour gives just "L".
        if(XTextUtil.isNotEmpty(item.getColorNoTexture()) && XTextUtil.isNotEmpty(item.getDescName())){
            nameText.append(" | ");
        }

        nameText.append(item.getDescName());
        tvName.setText(nameText.toString());
        // Concatenation turns the count into text, because setText with an int would be read as a
        // resource id.
        tvCount.setText(item.getCount()+"");

        if(hideCountView){
            llCount.setVisibility(View.GONE);
        }else{
            llCount.setVisibility(View.VISIBLE);
        }

        // Listeners are replaced on every bind and capture this row's item and position.
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemCountClickListener != null) {
                    onItemCountClickListener.add(position,item);
                }
            }
        });

        btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemCountClickListener != null) {
                    onItemCountClickListener.minus(position,item);
                }
            }
        });

        // Tapping the count number requests manual entry through input, separate from the step
        // buttons.
        tvCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemCountClickListener != null) {
                    onItemCountClickListener.input(position,item);
                }
            }
        });

    }

    public interface OnItemCountClickListener {
        void add(int position, GoodsColorItemModel item);
        void minus(int position, GoodsColorItemModel item);
        void input(int position, GoodsColorItemModel item);
    }

}

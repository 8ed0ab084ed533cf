/*
 * Shows price breakdown rows, each a label and a price string from PriceTextModel with an optional
 * icon loaded through XImageLoader.
 */
package com.cytevan.mall.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.mall.R;
import com.cytevan.mall.model.PriceTextModel;

import java.util.List;

public class PriceDetailAdapter extends BaseRecyclerAdapter<PriceTextModel> {

    public PriceDetailAdapter(Context context, List<PriceTextModel> list) {
        super(context, list, R.layout.item_price_text);
    }

    @Override
    public void convert(View view, PriceTextModel item, int position) {
        TextView tvText = ViewHolder.get(view, R.id.tvText);
        TextView tvPrice = ViewHolder.get(view, R.id.tvPrice);
        ImageView ivIcon = ViewHolder.get(view, R.id.ivIcon);

        tvText.setText(item.getText());
        tvPrice.setText(item.getPrice());

        // The icon is shown and loaded only when its URL string is non-empty; otherwise it is set
        // GONE so a reused row neither keeps a previous row's icon nor leaves an empty gap.
        if(XTextUtil.isNotEmpty(item.getIcon())){
            ivIcon.setVisibility(View.VISIBLE);
            XImageLoader.get().load(ivIcon,item.getIcon());
        }else{
            ivIcon.setVisibility(View.GONE);
        }
    }

}

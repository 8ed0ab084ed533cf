/*
 * List adapter that shows each keyword string in a bordered text view from a shared item layout.
 */
package com.cytevan.core.business_center.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cytevan.core.business_center.R;
import com.cytevan.core.support.adapter.SimpleAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.utils.XResourcesUtil;

import java.util.List;

public class GoodsSearchRecommendKeywordAdapter extends SimpleAdapter<String> {



    public GoodsSearchRecommendKeywordAdapter(Context activity, List<String> list) {
        super(activity, list, R.layout.item_attrs_btn);
    }

    @Override
    public View convert(View convertView, String goodsAttributesModel, int position) {
        TextView tv =  ViewHolder.get(convertView, R.id.btn_attrs);

        // Concatenating with an empty string turns a null entry into the text "null" instead of
        // failing.
        tv.setText(goodsAttributesModel+"");
        // Style and color are set on every bind so recycled views all look the same.
        tv.setBackgroundResource(R.drawable.corners_999999_ring_whitebg_radius3);
        tv.setTextColor(XResourcesUtil.getColor(R.color.black_font));

        return convertView;
    }
}

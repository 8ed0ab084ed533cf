/*
 * Adapts a category bean's items into square icon cells with titles, all sharing one icon size and
 * text colour.
 */
package com.cytevan.mall.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytevan.core.support.adapter.SimpleAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.viewholder.model.CategoriesBean;
import com.cytevan.mall.model.MallAdItemModel;

public class MallIndexCategroiesAdapter extends SimpleAdapter<MallAdItemModel> {
    /** Layout参数 */
    private LinearLayout.LayoutParams mLayoutParams;
    /**
     * Text colour taken from the bean at construction and applied to every title.
     */
    private int textColor;

    /**
     * The item list is bean.categories, and width sets both sides of each icon.
     */
    public MallIndexCategroiesAdapter(Context context, CategoriesBean bean, int width) {
        super(context, bean.categories, R.layout.productcategories_item);
        mLayoutParams = new LinearLayout.LayoutParams(width, width);
        textColor = bean.textColor;
    }

    @Override
    public View convert(View convertView, MallAdItemModel actModel, int position) {
        ImageView iv_navigator_item = (ImageView) ViewHolder.get(convertView, R.id.iv_navigator_item);
        TextView tv_navigator_item = (TextView) ViewHolder.get(convertView, R.id.tv_navigator_item);

        tv_navigator_item.setText(actModel.getTitle());
        tv_navigator_item.setTextColor(textColor);
        // The params are reapplied on each bind so that recycled views keep the square size.
        iv_navigator_item.setLayoutParams(mLayoutParams);
        XImageLoader.get().load(iv_navigator_item,actModel.getImage().getUrl());
        return convertView;
    }
}

/*
 * Binds nearby shops, held as GoodsInfo records, to rows that show a title, an address and a
 * distance in metres taken from getStock. Below each row it adds one tappable sub-row per sku,
 * tagged with the sku index and handled by a GrouponClickListener. A null list becomes an empty
 * one.
 */
package com.cytevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytevan.activity.R;
import com.cytevan.model.GoodsInfo;
import com.cytevan.model.ProductInfo;
import com.cytevan.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class NearbyAdapter extends BaseAdapter {

    private List<GoodsInfo> items;
    /**
     * Package-visible so GrouponClickListener can start activities from this context.
     */
    Context context;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public NearbyAdapter(Context context, List<GoodsInfo> items) {
        this.context = context;
        if (items != null) {
            this.items = items;
        } else {
            this.items = new ArrayList<GoodsInfo>();
        }
    }

    public int getCount() {
        return items != null ? items.size() : 0;
    }

    public GoodsInfo getItemAt(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.nearbyadapter_item, null);
        }

        TextView title = (TextView) ViewUtils.findView(convertView, R.id.title);
        TextView addr = (TextView) ViewUtils.findView(convertView, R.id.addr);
        TextView distance = (TextView) ViewUtils.findView(convertView, R.id.distance);
        LinearLayout groupon_ly = (LinearLayout) ViewUtils.findView(convertView, R.id.groupon_ly);
        RelativeLayout line_rl = (RelativeLayout) ViewUtils.findView(convertView, R.id.line_rl);
        ImageView im = (ImageView) ViewUtils.findView(convertView, R.id.imageView1);
        GoodsInfo shopInfo = items.get(position);
        // Reset to visible on every bind, because a recycled row that showed skus left the icon
        // invisible.
        im.setVisibility(View.VISIBLE);

        title.setText(shopInfo.getDescription() + "");
        addr.setText(shopInfo.getName() + "");
        distance.setText(shopInfo.getStock() + " m");

        // Clears the sub-rows left from the shop this recycled row showed before. Without it, sku
        // rows would pile up on each rebind.
        groupon_ly.removeAllViews();
        // With skus, line_rl shows and the icon is hidden but keeps its space. With none, line_rl
        // is removed from the layout.
        if (shopInfo.getSkus().size() != 0) {
            line_rl.setVisibility(View.VISIBLE);
            im.setVisibility(View.INVISIBLE);
            for (int i = 0; i < shopInfo.getSkus().size(); i++) {
                // A fresh sub-row is inflated for each sku on every bind.
                LinearLayout ls = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.nearby_groupon_adapter, null);
                TextView regular_price = (TextView) ls.findViewById(R.id.regular_price);
                TextView regular_content = (TextView) ls.findViewById(R.id.regular_content);
                regular_price.setText("￥" + shopInfo.getSkus().get(i).getSummary());
                regular_content.setText("【" + shopInfo.getSkus().get(i).getTitle() + "】" + shopInfo.getSkus().get(i).getTags());
                // The tag is the loop index boxed as an Integer, which GrouponClickListener casts
                // back to pick the sku.
                ls.setTag(i);

                ls.setOnClickListener(new GrouponClickListener(this, shopInfo));

                groupon_ly.addView(ls);

            }
        } else {
            line_rl.setVisibility(View.GONE);

        }

        return convertView;
    }


}

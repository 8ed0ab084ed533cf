/*
 * List adapter for shipping addresses. Each row shows a name and an address, and default addresses
 * get a highlighted tag in front. Rows reuse convertView and find their children through
 * ViewHolder. The top section and the two divider views are shown or hidden by position. The
 * constructor keeps the caller's list itself, so later changes to it show once the adapter is
 * notified.
 */
package com.cytevan.core.business_center.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.models.mall.ShippingAddressModel;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.utils.XTextUtil;

import java.util.ArrayList;
import java.util.List;

public class ShippingAddressManagerAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor replaces this empty list, so the list passed in must not be null or getCount
     * throws.
     */
    private List<ShippingAddressModel> mlist = new ArrayList<>();

    public ShippingAddressManagerAdapter(Context context, List<ShippingAddressModel> list) {
        this.context = context;
        this.mlist = list;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public ShippingAddressModel getItem(int i) {
        // Out-of-range indexes fall back to the first item: index 5 of a 3-item list returns item
        // 0. With an empty list, either branch throws.
        return i < mlist.size() ? mlist.get(i) : mlist.get(0);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.shippingaddressmanageradapter_item, null);
        }

        ShippingAddressModel model = getItem(position);

        TextView tv_shippingaddressmanage_name = ViewHolder.get(convertView, R.id.tv_shippingaddressmanage_name);
        TextView tv_shippingaddressmanage_address = ViewHolder.get(convertView, R.id.tv_shippingaddressmanage_address);
        RelativeLayout rl_shippingaddressmanage_top = ViewHolder.get(convertView, R.id.rl_shippingaddressmanage_top);
        TextView rl_shippingaddressmanage_fline = ViewHolder.get(convertView, R.id.rl_shippingaddressmanage_fline);
        TextView rl_shippingaddressmanage_fline_left = ViewHolder.get(convertView, R.id.rl_shippingaddressmanage_fline_left);

        tv_shippingaddressmanage_name.setText(model.getName());
        if (model.isIs_default()) {
            // "[默认]" is four characters, so coloring the range 0 to 4 covers exactly the tag.
            tv_shippingaddressmanage_address.setText(XTextUtil.setColorText(context, "[默认]" + model.getDetail(), 0, 4, R.color.main_color));
        } else {
            tv_shippingaddressmanage_address.setText(model.getDetail());
        }

        // Only the first row shows the top section, and the others hide it because views are
        // recycled.
        if (position == 0) {
            rl_shippingaddressmanage_top.setVisibility(View.VISIBLE);
        } else {
            rl_shippingaddressmanage_top.setVisibility(View.GONE);
        }

        // The last row shows fline and hides fline_left, and every other row does the reverse.
        // With three rows, positions 0 and 1 show fline_left and position 2 shows fline.
        if (position == getCount() - 1) {
            rl_shippingaddressmanage_fline.setVisibility(View.VISIBLE);
            rl_shippingaddressmanage_fline_left.setVisibility(View.GONE);
        } else {
            rl_shippingaddressmanage_fline_left.setVisibility(View.VISIBLE);
            rl_shippingaddressmanage_fline.setVisibility(View.GONE);
        }


        return convertView;
    }


}

/*
 * Binds shipping address rows in one of two modes chosen by type. In mode 142 each row shows a
 * selection checkbox and an edit button; in any other mode both are hidden and an arrow is shown
 * instead. Each row shows the name and address detail, and default addresses get a highlighted
 * prefix. The last row drops its divider, and the edit button opens the address editor for that
 * row.
 */
package com.cytevan.core.business_center.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.activity.user.ShippingAddressEditCreateActivity;
import com.cytevan.core.business_center.models.mall.ShippingAddressModel;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.utils.XTextUtil;

import java.util.List;

public class ShippingAddressAdapter extends BaseRecyclerAdapter<ShippingAddressModel> {

    /**
     * Display mode; 142 is the default and the only value with its own handling, and every other
     * value gives the arrow mode. Rows bound before a setType call keep the old mode until they
     * are bound again.
     */
    private int type = 142;

    public ShippingAddressAdapter(Context context, List<ShippingAddressModel> datas) {
        super(context, datas, R.layout.shippingaddressadapter_item);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void convert(View view, final ShippingAddressModel item, final int position) {
        RelativeLayout mainRL = ViewHolder.get(view, R.id.rl_shippingaddress_main);
        CheckBox choose = ViewHolder.get(view, R.id.cb_shippingaddress_choose);
        TextView name = ViewHolder.get(view, R.id.tv_shippingaddress_name);
        TextView address = ViewHolder.get(view, R.id.tv_shippingaddress_address);
        ImageView edit = ViewHolder.get(view, R.id.iv_shippingaddress_edit);
        TextView fline_left = ViewHolder.get(view, R.id.rl_shippingaddress_fline_left);
        ImageView arrow = ViewHolder.get(view, R.id.iv_arrow);

        if (type == 142) {
            arrow.setVisibility(View.GONE);
            edit.setVisibility(View.VISIBLE);
            choose.setVisibility(View.VISIBLE);
        } else {
            arrow.setVisibility(View.VISIBLE);
            edit.setVisibility(View.GONE);
            choose.setVisibility(View.GONE);
        }

        // The checkbox reflects the model's is_select flag on every bind, even while the checkbox
        // is hidden.
        choose.setChecked(item.is_select());
        name.setText(item.getName());
        // 处理是否是默认地址
        if(item.isIs_default()) {
            // The prefix [默认] is four characters long, and characters 0 to 4 are coloured
            // main_color, so changing the prefix means changing that range too.
            address.setText(XTextUtil.setColorText(getContext(), "[默认]"+item.getDetail(), 0, 4, R.color.main_color));
        } else {
            address.setText(item.getDetail());
        }

        // Only the bottom row hides its left divider.
        if (position == getCount() - 1) {
            fline_left.setVisibility(View.GONE);
        } else {
            fline_left.setVisibility(View.VISIBLE);
        }

        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires this adapter's context to be an Activity; the item and the
                // request value 91 are passed on to the editor.
                ShippingAddressEditCreateActivity.goActivity((Activity) getContext(), item, 91);
            }
        });
    }
}

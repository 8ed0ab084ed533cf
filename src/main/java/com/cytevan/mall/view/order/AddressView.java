/*
 * Custom view that inflates the order address layout into itself and fills it from a
 * ShippingAddressModel. setData hides the whole view when it is given null and shows it again for
 * a real address.
 */
package com.cytevan.mall.view.order;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cytevan.core.business_center.models.mall.ShippingAddressModel;
import com.cytevan.mall.R;

/**
 * The shipping address at the head of an order's detail: receiver, phone and full address.
 */
public class AddressView extends FrameLayout {
    private TextView tvName;
    private TextView tvPhone;
    private TextView tvAddress;

    public AddressView(Context context) {
        // Instances created in code go through the same inflation path, with no attributes.
        this(context, null);
    }

    public AddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing true attaches the layout's root as a child of this FrameLayout, so the
        // findViewById calls below search it.
        LayoutInflater.from(context).inflate(R.layout.view_order_address, this, true);
        tvName = findViewById(R.id.tv_address_name);
        tvPhone = findViewById(R.id.tv_address_phone);
        tvAddress = findViewById(R.id.tv_address_detail);
    }

    public void setData(ShippingAddressModel address) {
        // Null hides the view, and the earlier texts stay in the fields.
        if (address == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        tvName.setText(address.getName());
        tvPhone.setText(address.getPhone());
        tvAddress.setText(address.getFullAddress());
    }
}

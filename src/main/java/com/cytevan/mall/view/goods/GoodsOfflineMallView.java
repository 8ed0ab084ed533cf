/*
 * Shows an offline store's name and address on a white card and hides itself when no store is
 * bound. Every constructor inflates the layout into this view and caches the text views, so
 * bindData can be called right after construction. The view is registered as its own click
 * listener.
 */
package com.cytevan.mall.view.goods;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytevan.core.business_center.data.pojo.offline_mall.OfflineMallShopPojo;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.mall.R;

public class GoodsOfflineMallView extends RelativeLayout implements View.OnClickListener {
    private TextView tvName, tvAddress, tvGo;

    public GoodsOfflineMallView(Context context) {
        super(context);
        initView(context);
    }

    public GoodsOfflineMallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GoodsOfflineMallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The background is set on this view before inflating, so the inflated children draw over
        // white.
        setBackgroundColor(XResourcesUtil.getColor(R.color.white));
        LayoutInflater.from(context).inflate(R.layout.view_goods_offline_mall, this, true);
        tvName = findViewById(R.id.tvName);
        tvAddress = findViewById(R.id.tvAddress);
        tvGo = findViewById(R.id.tvGo);
        setOnClickListener(this);
    }

    /**
     * A null shop hides the card. A non-null shop fills both texts and makes the card visible
     * again, so the same view can be rebound as the data changes.
     */
    public void bindData(OfflineMallShopPojo offlineMobileBean) {
        if (offlineMobileBean == null) {
            setVisibility(GONE);
            return;
        }

        tvName.setText(offlineMobileBean.getName());
        tvAddress.setText(offlineMobileBean.getAddress());
        setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (getContext() == null) {
            return;
        }
    }
}

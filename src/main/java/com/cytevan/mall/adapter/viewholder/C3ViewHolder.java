/*
 * Binds a C3 section as a horizontal pager of goods cards with an optional title row. Each bind
 * rebuilds every page view from the group's items and sets a new MyPagerAdapter with a fixed page
 * scale. The title row appears only when the group has a title, and its link text only when the
 * group also has an app route.
 */
package com.cytevan.mall.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.support.adapter.MyPagerAdapter;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.core.support.widgets.ViewPagerCompat;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.viewholder.model.BaseAdSectionBean;
import com.cytevan.mall.model.MallAdItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 商城模块 C3 类型
 */
public class C3ViewHolder extends BaseAdViewHolder {

    private ViewPagerCompat viewPager;
    /**
     * Passed to MyPagerAdapter together with the page views on every bind.
     */
    private float pageScale = 0.802f;
    private int titleTextSize = 18;

    public C3ViewHolder(View itemRootView) {
        super(itemRootView);
        viewPager = XViewUtil.findById(itemRootView, R.id.vp_c);
        // The pager's height is fixed to dp135 once at construction, and binding does not change
        // it.
        viewPager.getLayoutParams().height = XResourcesUtil.getDimensionPixelSize(R.dimen.dp135);
    }

    public static BaseAdViewHolder onCreateViewHolder(ViewGroup parent) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_m_c3_c4, parent, false);
        return new C3ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(BaseAdapterBean dataItem) {
        BaseAdSectionBean adSectionBean = (BaseAdSectionBean) dataItem;
        List<MallAdItemModel> goodsItems = adSectionBean.adGroup.getItems();
        ViewPagerCompat viewPager = XViewUtil.findById(itemView, R.id.vp_c);
        // Looks up the pager by the same id the constructor used and keeps up to three pages on
        // each side alive offscreen.
        viewPager.setOffscreenPageLimit(3);
        ViewGroup layout_title = XViewUtil.findById(itemView, R.id.layout_title);
        if (XTextUtil.isNotEmpty(adSectionBean.adGroup.title)) {
            layout_title.setVisibility(View.VISIBLE);
            TextView tvTitle = XViewUtil.findById(itemView, R.id.tv_title);
            boolean withLink = XTextUtil.isNotEmpty(adSectionBean.adGroup.app_route);
            tvTitle.setText(adSectionBean.adGroup.getTitle());
            TextView textView2 = XViewUtil.findById(itemView, R.id.tv_title_link);
            if (withLink) {
                textView2.setVisibility(View.VISIBLE);
                final String route = adSectionBean.adGroup.app_route;
                final String reportParam = adSectionBean.adGroup.report_param;
                textView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setEvent(reportParam);
                        RouteProxy.goActivity(activity, route);
                    }
                });
            } else {
                textView2.setVisibility(View.GONE);
                // Clearing the listener and clickability keeps a reused row from routing to a
                // previous group's link.
                textView2.setOnClickListener(null);
                textView2.setClickable(false);
            }
        } else {
            layout_title.setVisibility(View.GONE);
        }

        List<View> viewList = new ArrayList<>();
        for (final MallAdItemModel i : goodsItems) {
            // Inflated with no parent, since the adapter receives the finished views; a new set is
            // created on every bind.
            View itemView = LayoutInflater.from(this.itemView.getContext()).inflate(R.layout.item_m_c3_goods, null);
            TextView tv_title = XViewUtil.findById(itemView, R.id.tv_title);
            TextView tv_desc = XViewUtil.findById(itemView, R.id.tv_desc);
            TextView tv_text = XViewUtil.findById(itemView, R.id.tv_text);
            ImageView iv = XViewUtil.findById(itemView, R.id.iv);

            XImageLoader.get().load(iv, i.getImage().getUrl());
            tv_title.setText(i.getTitle());
            // The span 1 to length+1 covers exactly the text after the leading currency sign: for
            // text "99" the string is "￥99" and the span is 1 to 3.
            XTextUtil.setSizeText("￥" + i.getText(), tv_text, titleTextSize, 1, i.getText().length() + 1);
            tv_desc.setText(i.getDesc());
            setAdItemOnClick(itemView,i);
            viewList.add(itemView);
        }
        // A new adapter on each bind replaces the previous pages entirely.
        viewPager.setAdapter(new MyPagerAdapter(viewList, pageScale));
    }
}

/*
 * Binds a swipeable goods section: an optional title row with an optional link, and a
 * ViewPagerCompat whose pages are goods cards built from the section's ad items. The constructor
 * sizes the pager once from the screen width. Every bind rebuilds all page views and hands them to
 * a new MyPagerAdapter along with the same ratio. Link clicks report through setEvent and then
 * route through RouteProxy, while card clicks go through setAdItemOnClick.
 */
package com.cytevan.mall.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.support.adapter.MyPagerAdapter;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widgets.RoundedView;
import com.cytevan.core.support.widgets.ViewPagerCompat;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.viewholder.model.BaseAdSectionBean;
import com.cytevan.mall.model.MallAdItemModel;

import java.util.ArrayList;
import java.util.List;

public class C4ViewHolder extends BaseAdViewHolder{
    private ViewPagerCompat pager;
    /**
     * Fraction of the screen width used in the pager height below and also passed to
     * MyPagerAdapter.
     */
    private float ratio = 0.802f;
    private int textSize = 14;

    public C4ViewHolder(View itemView) {
        super(itemView);

        pager = (ViewPagerCompat) XViewUtil.findById(itemView,R.id.vp_c);
        ViewGroup.LayoutParams p = pager.getLayoutParams();
        // Multiplying by 24 before dividing by 59 keeps integer precision. On a 1080 px screen
        // this gives (int)(866.16) = 866, then 866 * 24 / 59 = 352 px, plus dp70 in pixels.
        p.height = (int)(XScreenUtil.getScreenWidth() * ratio) * 24/59 + XResourcesUtil.getDimensionPixelSize(R.dimen.dp70);
    }

    public static BaseAdViewHolder onCreateViewHolder(ViewGroup parent) {
        return new C4ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_m_c3_c4, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseAdapterBean bean) {
        BaseAdSectionBean adSection = (BaseAdSectionBean)bean;
        List<MallAdItemModel> data = adSection.adGroup.getItems();
        ViewPagerCompat pager = (ViewPagerCompat) XViewUtil.findById(itemView,R.id.vp_c);

        // Keeps up to three pages on each side of the current one attached while swiping instead
        // of destroying them.
        pager.setOffscreenPageLimit(3);

        // 配置 title
        ViewGroup titleLayout = (ViewGroup) XViewUtil.findById(itemView,R.id.layout_title);
        if (XTextUtil.isNotEmpty(adSection.adGroup.title)){
            titleLayout.setVisibility(View.VISIBLE);

            TextView tvTitle = (TextView) XViewUtil.findById(itemView,R.id.tv_title);
            boolean hasRoute = XTextUtil.isNotEmpty(adSection.adGroup.app_route);
            tvTitle.setText(adSection.adGroup.getTitle());

            TextView tvLink = (TextView) XViewUtil.findById(itemView,R.id.tv_title_link);
            // The link shows only when the group has a route. Otherwise its listener is removed
            // and clicks are disabled, so a reused view cannot keep a route from an earlier bind.
            if (hasRoute){
                tvLink.setVisibility(View.VISIBLE);
                final String route = adSection.adGroup.app_route;
                final String reportParam = adSection.adGroup.report_param;
                tvLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setEvent(reportParam);
                        RouteProxy.goActivity(activity,route);
                    }
                });
            }else {
                tvLink.setVisibility(View.GONE);
                tvLink.setOnClickListener(null);
                tvLink.setClickable(false);
            }
        }else {
            titleLayout.setVisibility(View.GONE);
        }


        List<View> viewList = new ArrayList<>();
        for (MallAdItemModel item : data){
            // Each bind inflates a fresh page with no parent, so the layout root's own layout
            // attributes are not applied here.
            final View goodsView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_m_c4_goods,null);
            TextView tvTitle = (TextView) XViewUtil.findById(goodsView,R.id.tv_title);
            TextView tvDesc = (TextView) XViewUtil.findById(goodsView,R.id.tv_desc);
            TextView tvPrice = (TextView) XViewUtil.findById(goodsView,R.id.tv_text);
            RoundedView iv = (RoundedView) XViewUtil.findById(goodsView,R.id.iv);
            iv.setImageURL(item.getImage().getUrl());
            tvTitle.setText(item.getTitle());
            // The currency sign is prepended only when the item has text. Otherwise the price is
            // left blank rather than showing a bare sign.
            if(XTextUtil.isEmpty(item.getText())){
                tvPrice.setText("");
            }else {
                tvPrice.setText("￥"+item.getText());
            }

            tvDesc.setText(item.getDesc());
            setAdItemOnClick(goodsView,item);
            viewList.add(goodsView);
        }
        // A new adapter is set on every bind, replacing the pages from any earlier bind of this
        // holder.
        MyPagerAdapter pagerAdapter = new MyPagerAdapter(viewList,ratio);
        pager.setAdapter(pagerAdapter);
    }
}

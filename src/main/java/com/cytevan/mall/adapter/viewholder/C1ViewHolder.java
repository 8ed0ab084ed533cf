/*
 * Shows a non-looping banner carousel for a C1 ad section, with an optional dot indicator below
 * it. The constructor appends a hidden FlowIndicator only when the root view is a LinearLayout,
 * and keeps its selected dot in step with the banner's page changes. Each bind uses
 * BannerBean.showIndicator to decide whether that indicator is visible. It sets side margins and a
 * height derived from the banner ratio, and installs a click listener that tracks and routes the
 * tapped banner.
 */
package com.cytevan.mall.adapter.viewholder;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.cytevan.core.business_center.models.BannerModel;
import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.widgets.banner.MJBBannerView;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widgets.FlowIndicator;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.viewholder.model.BannerBean;

/**
 * Description 商城模块 C1 类型
 */
public class C1ViewHolder extends BaseAdViewHolder {
    private MJBBannerView bannerView;
    private int bannerMargin = XResourcesUtil.getDimensionPixelSize(R.dimen.dp10);
    /**
     * Copied from the last bound BannerBean. The page-change listener set up in the constructor
     * reads it, so the indicator only moves while it is meant to be shown.
     */
    private boolean indicatorShown;
    @Nullable
    private FlowIndicator flowIndicator;

    public static BaseAdViewHolder onCreateViewHolder(ViewGroup parent) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_m_c1, parent, false);
        return new C1ViewHolder(rootView);
    }

    public C1ViewHolder(View itemView) {
        super(itemView);
        bannerView = XViewUtil.findById(itemView, R.id.bv_c1);
        // The indicator is only created when the root is a LinearLayout, so flowIndicator stays
        // null for other layouts and any code touching it must allow for that.
        if (itemView instanceof LinearLayout) {
            flowIndicator = new FlowIndicator(itemView.getContext(), null);
            FrameLayout.LayoutParams bounderLayoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    XResourcesUtil.getDimensionPixelSize(R.dimen.dp10), Gravity.BOTTOM);
            flowIndicator.setLayoutParams(bounderLayoutParams);
            flowIndicator.setVisibility(View.GONE);

            flowIndicator.setRadius(XResourcesUtil.getDimension(R.dimen.dp3));
            flowIndicator.setPointNormalColor(Color.parseColor("#a9a9a9"));
            flowIndicator.setPointSelectedColor(XResourcesUtil.getColor(R.color.pink_ff5577));
            flowIndicator.setSpace(XResourcesUtil.getDimension(R.dimen.dp6));
            flowIndicator.setNormalStroke(false);
            flowIndicator.setVisibility(View.GONE);

            ((LinearLayout) itemView).addView(flowIndicator);
        }
        bannerView.setOnBannerItemSelectedListener(new MJBBannerView.OnBannerItemSelectedListener() {
            @Override
            public void onItemSelected(BannerModel model, int position) {
                if (indicatorShown) {
                    flowIndicator.setSeletion(position);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(BaseAdapterBean dataItem) {
        final BannerBean bannerBean = (BannerBean) dataItem;
        bannerView.setCanLoop(false);
        int bannerHorizontalSpace;
        if (bannerBean.showIndicator) {
            // With the indicator, the right effect margin is three times the left, and the
            // horizontal space counted for the width becomes four margins instead of two.
            bannerView.setEffectMargin(bannerMargin, 3 * bannerMargin);
            bannerHorizontalSpace = bannerMargin * 4;
            if (flowIndicator != null) {
                flowIndicator.setCount(bannerBean.adBanner.getBanners().size());
                XViewUtil.setVisibility(View.VISIBLE, flowIndicator);
            }
        } else {
            bannerView.setEffectMargin(bannerMargin, bannerMargin);
            bannerHorizontalSpace = bannerMargin * 2;
            XViewUtil.setVisibility(View.GONE, flowIndicator);
        }
        indicatorShown = bannerBean.showIndicator;
        bannerView.showIndicator(false);
        bannerView.setPageMargin(-XResourcesUtil.getDimensionPixelSize(R.dimen.dp16));
        // One more margin is taken off beyond the effect margins. For example, if dp10 is 30px on
        // a 1080px screen with the indicator shown, the width is 1080 - (120 + 30) = 930px, and a
        // ratio of 2 gives a height of 465px plus the dp12 size.
        int bannerWidth = XScreenUtil.getScreenWidth() - (bannerHorizontalSpace + bannerMargin);
        double bannerHeight = (int) (bannerWidth / bannerBean.adBanner.getRatio()) + XResourcesUtil.getDimensionPixelSize(R.dimen.dp12);
        bannerView.setWidthHeightRatio(XScreenUtil.getScreenWidth(), bannerHeight);
        bannerView.updateData(bannerBean.adBanner.getBanners());
        bannerView.setOnBannerItemClickListener(new MJBBannerView.OnBannerItemClickListener() {

            @Override
            public void onItemClick(BannerModel model, int position) {
                if(onAdItemClickCallBack != null) {
                    // The position is used as an index into adGroup's items, so the banner list
                    // and the group's items must line up one to one; the route itself comes from
                    // the banner model.
                    onAdItemClickCallBack.itemClickCallBack(bannerBean.adGroup.getItems().get(position));
                }else {
                    setEvent(bannerBean.adGroup.getItems().get(position).getReport_param());
                }
                RouteProxy.goActivity(activity, model.getApp_route());
            }
        });
    }
}

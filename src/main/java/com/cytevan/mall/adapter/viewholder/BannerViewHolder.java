/*
 * Drives a looping banner carousel for an ad slot and reports clicks and views. Binding chooses a
 * statistics action from pageName and feeds the banner list, aspect ratio and indicator flag to
 * the MJBBannerView. It also installs a click listener that logs and then routes through
 * RouteProxy, and a selection listener that logs a page hit for each shown banner. Auto-scroll
 * pauses and resumes on row detach and attach, and on the activity's onPause and onResume through
 * IActivityLifecycle.
 */
package com.cytevan.mall.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytevan.core.business_center.models.BannerModel;
import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.widgets.banner.MJBBannerView;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.viewholder.model.BannerBean;
import com.cytevan.mall.interfaces.IActivityLifecycle;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

/**
 * 首页banner轮播图布局
 */

public class BannerViewHolder extends BaseAdViewHolder implements IActivityLifecycle {


    public static BaseAdViewHolder onCreateViewHolder(ViewGroup parent) {
        return new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mall_home_banner_item, parent, false));
    }

    MJBBannerView bannerView;
    String statisticsAction;

    public BannerViewHolder(View itemView) {
        super(itemView);

        bannerView = (MJBBannerView) XViewUtil.findById(itemView, R.id.bv_mall_home_ads);
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                bannerView.resumeAuto();

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                bannerView.pauseAuto();

            }
        });
    }

    @Override
    public void onBindViewHolder(BaseAdapterBean data) {

        // pageName must be non-null for these equals calls. If no name matches, statisticsAction
        // keeps its earlier value, which is null on the first bind, and selection logging is then
        // skipped.
        if (pageName.equals("商城首页")){
            statisticsAction = "浏览商城首页组件";
        }
        if (pageName.equals("首页-商城tab")){
            statisticsAction = "浏览首页商城tab页组件";
        }
        if (pageName.equals("商城品类页")){
            statisticsAction = "浏览商城品类页组件";
        }

        final BannerBean sectionBean = (BannerBean) data;

        bannerView.setCanLoop(true);
        bannerView.setWidthHeightProportion(sectionBean.adBanner.getRatio());
        bannerView.showIndicator(sectionBean.showIndicator);
        // The banner list and both listeners are replaced on every bind, so a reused holder shows
        // only the latest bean.
        bannerView.updateData(sectionBean.adBanner.getBanners());
        bannerView.setOnBannerItemClickListener(new MJBBannerView.OnBannerItemClickListener() {
            @Override
            public void onItemClick(BannerModel bannerModel, int position) {
                String bannerId = bannerModel.getBanner_id();
                if (pageName.equals("商城首页")){
                    // Only the mall home page logs these two click events; the position is made
                    // 1-based, so position 0 is reported as the first.
                    EventStatisticsUtil.onEvent("clickBanner", "bannerLocation", "商城首页","bannerId", bannerId);
                    EventStatisticsUtil.onEvent("clickBannerOnMallTab", "bannerId",bannerId,"location","第"+(position+1)+"个");
                }
                // Every click, on any page, then reports the banner's report_param and opens its
                // app route.
                setEvent(bannerModel.getReport_param());
                RouteProxy.goActivity(activity, bannerModel.getApp_route());
            }
        });
        bannerView.setOnBannerItemSelectedListener(new MJBBannerView.OnBannerItemSelectedListener() {
            @Override
            public void onItemSelected(BannerModel bannerModel, int position) {
                // A page hit needs both a page name and an action; pageParam is only added when
                // present.
                if (XTextUtil.isNotEmpty(pageName) && XTextUtil.isNotEmpty(statisticsAction)) {
                    UserTrackerModel.Builder builder=new UserTrackerModel.Builder(pageName)
                            .action(statisticsAction)
                            .actionParam("report_param", bannerModel.getReport_param());
                    if (XTextUtil.isNotEmpty(pageParam)){
                        builder.pageParam(pageParam);
                    }
                    EventStatisticsUtil.onPageHit(builder.build());
                }
            }
        });

    }

    @Override
    public void onPause() {
        // Called from the hosting activity's pause, in addition to the detach listener, so the
        // carousel stops while the screen is in the background.
        bannerView.pauseAuto();
    }

    @Override
    public void onResume() {
        bannerView.resumeAuto();
    }
}

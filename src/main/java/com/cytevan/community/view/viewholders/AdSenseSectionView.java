/*
 * Renders feed ad groups by handing view creation and binding to a single AdSenseFactory, which
 * the constructor builds with the default ad set. checkViewType and onCreateViewHolder ask that
 * factory which view types it handles and have it produce their views. onBindViewHolder logs an
 * exposure and then has the factory fill the view from the model's items, group id, group position
 * and ratio. Clicks come back through the factory's item listener, which reports a statistics
 * event and a page hit.
 */
package com.cytevan.community.view.viewholders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.factorys.AdSenseFactory;
import com.cytevan.core.business_center.models.AdSenseModel;
import com.cytevan.core.business_center.models.combine.CombineSectionView;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.adsenses.AdSenseBean;
import com.cytevan.core.support.adapter.recycler.RecyclerArrayAdapter;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

/**
 * 首页广告流合并类型
 */

public class AdSenseSectionView extends CombineSectionView<AdSenseModel> {
    private AdSenseFactory adSenseFactory;

    public AdSenseSectionView(Context mContext) {
        super(mContext, null);

        // The factory is built once per section view and is shared by every type check, view
        // creation and binding that follows.
        adSenseFactory = new AdSenseFactory.Build(mContext).addDefaultAdSense().create();

        adSenseFactory.setOnAdSenseItemListener(new AdSenseFactory.OnAdSenseItemListener() {
            @Override
            public void itemClick(View view, String type, AdSenseBean adSenseBean, int position) {
                // Type B1 counts as a tag click with a plain event; every other type reports its
                // title and app route.
                if (type.equals("B1")) {
                    EventStatisticsUtil.onUMEvent("clickTagsAtFlowOnRecommendPage");
                } else {
                    EventStatisticsUtil.onEvent("clickAdAtFlowOnRecommendPage",
                            "title", adSenseBean.getTitle(),
                            "approute", adSenseBean.getApp_route());
                }
                UserTrackerModel userTrackerModel = new UserTrackerModel.Builder("美图Feed流")
                        .pageParam("小编推荐")
                        .action("点击信息流广告")
                        .actionParam("app_route", adSenseBean.getApp_route())
                        .actionParam("position", adSenseBean.getPosition() + "")
                        .actionParam("group_id", adSenseBean.getId())
                        .isOutpoint("1")
                        .build();
                EventStatisticsUtil.onPageHit(userTrackerModel);
            }
        });
    }

    @Override
    public boolean checkViewType(int viewType) {
        // A view type belongs to this section exactly when the factory says it can build a sub
        // view for it.
        return adSenseFactory.needCreateSubView(viewType);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View subView = adSenseFactory.onCreateSubView(viewType);
        if (subView != null) {
            return new RecyclerArrayAdapter.MyHolder(subView);
        }
        // Returns null when the factory yields no view for this type, instead of an empty holder.
        return null;
    }

    @Override
    public void onViewRecycled() {
    }

    @Override
    public void onBindViewHolder(View view, AdSenseModel data, final int position) {
        // The exposure hit is logged on every bind, so an item that is scrolled back into view is
        // counted again.
        UserTrackerModel userTrackerModel = new UserTrackerModel.Builder("美图Feed流")
                .action("信息流广告曝光")
                .actionParam("位置", data.group_position + "")
                .actionParam("GroupID", data.getGroup_id())
                .build();
        EventStatisticsUtil.onPageHit(userTrackerModel);

        // The model's items are converted into beans together with the group id and group
        // position, and the factory then fills the view using the model's type and ratio.
        adSenseFactory.initAdSenseView(data.getType(), view, AdSenseFactory.adSenseItemModeltoBeens(data.getItems(), data.getGroup_id(), data.group_position), data.getRatio());
    }
}

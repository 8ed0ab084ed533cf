/*
 * Shows a row of banner images for an AdvertisingModel inside the feed. Each bind clears the row
 * and sets its height from the screen width and the model's ratio. It then adds one rounded
 * ImageView per banner, whose width is scaled from that height by the banner's own ratio. Every
 * banner logs an exposure hit when bound. On click it logs a page hit and an event, then routes to
 * the banner's app route.
 */
package com.cytevan.community.view.viewholders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.community.R;
import com.cytevan.core.business_center.models.AdvertisingModel;
import com.cytevan.core.business_center.models.BannerModel;
import com.cytevan.core.business_center.models.combine.CombineSectionView;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.adapter.recycler.RecyclerArrayAdapter;
import com.cytevan.core.support.image.RoundedCornerOption;
import com.cytevan.core.support.image.glide.transformation.RoundedCorners;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

/**
 * 首页多张图片广告
 */

public class IndexHomeAdvertisingSectionView extends CombineSectionView<AdvertisingModel> {

    public IndexHomeAdvertisingSectionView(Context mContext, String section) {
        super(mContext, section);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(getContext(), R.layout.index_best_section_item_activity, null);
        return new RecyclerArrayAdapter.MyHolder(view);
    }

    @Override
    public void onViewRecycled() {
        XLogUtil.log().d("IndexHomeAdvertisingSectionView：onViewRecycled");
    }

    @Override
    public void onBindViewHolder(View view, AdvertisingModel data, int position) {
        LinearLayout ll_index_best_section_activitynavigators = ViewHolder.get(view, R.id.ll_index_best_section_activitynavigators);

        // Banner views are rebuilt on every bind, so banners left in a recycled holder must be
        // removed first or they would pile up.
        ll_index_best_section_activitynavigators.removeAllViews();

        ll_index_best_section_activitynavigators.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Height is screen width divided by the ratio, minus 40dp. For example, a 1080px screen
        // with ratio 2 at density 3 gives 540 − 120 = 420px.
        ll_index_best_section_activitynavigators.getLayoutParams().height = (int) (XScreenUtil.getScreenWidth() / data.getRatio()) - XDensityUtil.dp2px(40);

        // An exposure is logged for each banner every time the row binds, before its image is
        // created.
        for (final BannerModel bannerModel : data.getBanners()) {
            UserTrackerModel userTrackerModel = new UserTrackerModel.Builder("美图Feed流")
                    .action("曝光banner广告")
                    .actionParam("location", "小banner")
                    .actionParam("banner_id", bannerModel.getBanner_id())
                    .build();
            EventStatisticsUtil.onPageHit(userTrackerModel);


            ImageView imageView = new ImageView(getContext());
            int height = ll_index_best_section_activitynavigators.getLayoutParams().height;
            // Each image keeps the row height and takes height × banner ratio as its width; with a
            // height of 420 and a ratio of 1.5 it is 630px wide.
            imageView.setLayoutParams(new LinearLayout.LayoutParams((int) (height * bannerModel.getRatio()), height));
            // The anonymous listener captures bannerModel, which is why the loop variable is
            // final.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserTrackerModel userTrackerModel = new UserTrackerModel.Builder("美图Feed流")
                            .pageParam("小编推荐")
                            .action("点击专题广告")
                            .actionParam("banner_id", bannerModel.getBanner_id())
                            .isOutpoint("1")
                            .time(System.currentTimeMillis())
                            .build();
                    EventStatisticsUtil.onPageHit(userTrackerModel);
                    EventStatisticsUtil.onEvent("clickSliderPanelOnBestTabOnRecommendPage", "bannerId", bannerModel.getBanner_id() + "");

                    // The context is cast to Activity, so this view must be created with an
                    // Activity context or the click throws.
                    RouteProxy.goActivity((Activity) getContext(), bannerModel.getApp_route());
                }
            });
            XImageLoader.get().load(imageView,
                    bannerModel.getImage(),
                    new RoundedCornerOption(
                            XDensityUtil.dp2px(5),
                            RoundedCorners.CornerType.ALL,
                            ImageView.ScaleType.CENTER_CROP
                    )
            );

            ll_index_best_section_activitynavigators.addView(imageView);
        }
    }
}

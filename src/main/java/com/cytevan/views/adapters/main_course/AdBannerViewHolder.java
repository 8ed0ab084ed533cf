/*
 * Shows an auto-cycling ad banner as one section of a list, sized from the screen width and the
 * model's ratio. onBindView resumes auto-scroll and decides whether to rebuild the banner data by
 * comparing incoming banner ids with the copy kept in banners; bindBanners does the rebuild and
 * installs the click handler. onViewRecycled and onDestroy pause auto-scroll, so a resume on bind
 * is matched by a pause when the row leaves. setAdType only affects logging, and the click handler
 * reads adType at click time, so it must be set before a tap for that tap to be logged.
 */
package com.cytevan.views.adapters.main_course;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.activity.R;
import com.cytevan.community.view.adapters.ISectionViewHolder;
import com.cytevan.core.business_center.models.AdvertisingModel;
import com.cytevan.core.business_center.models.BannerModel;
import com.cytevan.core.business_center.network.GeneralApi;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.widgets.banner.MJBBannerView;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;
import java.util.List;

public class AdBannerViewHolder extends RecyclerView.ViewHolder implements ISectionViewHolder<AdvertisingModel> {
    public static final String TAG = "AdBannerViewHolder";
    private Context context;
    private MJBBannerView bannerView;
    /**
     * Copy of the banners last handed to bannerView; onBindView compares against it so unchanged
     * data is not rebound.
     */
    private List<BannerModel> banners = new ArrayList<>();
    /**
     * Set true just before a rebind and reset to false at the end of bindBanners, so it is false
     * whenever onBindView starts comparing ids.
     */
    private boolean needsDataRefresh;
    private GeneralApi.AdType adType;

    public AdBannerViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        this.bannerView = itemView.findViewById(R.id.ad_banner);
    }

    public static AdBannerViewHolder create(Context context, ViewGroup parent) {
        final View itemView = LayoutInflater
                .from(context)
                .inflate(R.layout.item_course_home_ad_banner, parent, false);
        return new AdBannerViewHolder(itemView, context);
    }

    @Override
    public void onDestroy() {
        XLogUtil.log().d("onDestroy");
        if (bannerView != null) {
            bannerView.pauseAuto();
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        XLogUtil.log().d("onViewRecycled");
        if (bannerView != null) {
            bannerView.pauseAuto();
        }
    }

    public void setAdType(GeneralApi.AdType adType) {
        this.adType = adType;
    }

    private void bindBanners(AdvertisingModel advertisingModel) {
        // Width is the screen width less a dp12 margin on each side; height is width divided by
        // the model ratio, truncated to a whole pixel. Example: a 1080 px screen with dp12 = 36 px
        // gives width 1008, and ratio 2.0 gives height 504.
        double width = XScreenUtil.getScreenWidth() - XResourcesUtil.getDimensionPixelSize(com.lorroro.im.R.dimen.dp12) * 2;
        double height = (int) (width / advertisingModel.getRatio());
        XLogUtil.log().i(String.format("width : %s , height : %s", width, height));
        bannerView.setWidthHeightRatio(width, height);

        banners.clear();
        banners.addAll(advertisingModel.getBanners());
        bannerView.updateData(banners);
        bannerView.setOnBannerItemClickListener(new MJBBannerView.OnBannerItemClickListener() {
            @Override
            public void onItemClick(BannerModel bannerModel, int position) {
                // Picks the analytics action by ad type; any other type, including an unset one,
                // logs nothing.
                if (adType == GeneralApi.AdType.course_home) {
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("教程首页").action("点击头部广告banner").actionParam("app_route", bannerModel.getApp_route()).build());
                } else if (adType == GeneralApi.AdType.course_more) {
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("教程首页").action("点击更多内容banner").actionParam("app_route", bannerModel.getApp_route()).build());
                }

                // The context is cast to Activity, so the holder must be created with an Activity
                // context or this throws on tap. Routing happens whatever adType is.
                RouteProxy.goActivity((Activity) context, bannerModel.getApp_route());
            }
        });

        needsDataRefresh = false;
    }

    @Override
    public void onBindView(View itemView, AdvertisingModel item, boolean forceRefresh) {
        // Missing or empty data leaves the banner untouched and skips resuming auto-scroll.
        if (context == null || item == null || item.getBanners() == null || item.getBanners().isEmpty()) {
            XLogUtil.log().e("no data ,return!");
            return;
        }

        if (bannerView != null) {
            bannerView.resumeAuto();
        }

        // A size change always rebinds; the first bind lands here because banners starts empty.
        if (item.getBanners().size() != banners.size()) {
            needsDataRefresh = true;
            bindBanners(item);
        } else if (forceRefresh) {
            XLogUtil.log().i("isForceRefresh : " + forceRefresh);
            bindBanners(item);
        } else {
            // Same size and no forced refresh: compare ids pairwise and stop at the first
            // mismatch. Example: stored ids [a, b] and new ids [a, c] differ at index 1, so the
            // banner is rebound.
            for (int i = 0; i < item.getBanners().size(); i++) {
                if (!item.getBanners().get(i).getBanner_id().equals(banners.get(i).getBanner_id())) {
                    XLogUtil.log().i("needNotifyDataChanged = true , break~");
                    needsDataRefresh = true;
                    break;
                }
            }

            if (!needsDataRefresh) {
                XLogUtil.log().d("no need change data");
            } else {
                XLogUtil.log().d("need to change data");
                bindBanners(item);
            }
        }

    }

    @Override
    public int getViewType() {
        return 0;
    }
}

/*
 * Shows one goods advertisement as a clickable image sized from the screen width. The static
 * factory inflates the layout, and the constructor fixes the image size. onBindViewHolder casts
 * the bean to GoodsAdBean, loads the image and title into the image view and sets a click
 * listener. On tap, the listener records two statistics events and then opens the ad's app route
 * from the activity behind the item view.
 */
package com.cytevan.mall.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.adapter.recycler.RecyclerArrayAdapter;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.viewholder.model.GoodsAdBean;
import com.cytevan.mall.view.TitlePlaceHolderImageView;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

public class GoodsAdViewHolder extends RecyclerArrayAdapter.MyHolder {
    /**
     * Image view that shows the ad picture and title; it is set once in the constructor.
     */
    TitlePlaceHolderImageView adImage;

    public GoodsAdViewHolder(View convertView) {
        super(convertView);
        adImage = XViewUtil.findById(convertView, R.id.iv_ad);
        // Width is half the screen and height is that same half plus a dp68 dimension, so a 1080
        // px screen gives a 540 px wide image that is taller than it is wide.
        int adImageWidth = XScreenUtil.getScreenWidth() / 2;
        int adImageHeight = XScreenUtil.getScreenWidth() / 2 + XResourcesUtil.getDimensionPixelSize(R.dimen.dp68);
        adImage.getLayoutParams().width = adImageWidth;
        adImage.getLayoutParams().height = adImageHeight;
    }

    public static GoodsAdViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new GoodsAdViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.goods_ad_adapter_item, viewGroup, false));
    }

    public void onBindViewHolder(final BaseAdapterBean baseAdapterBean, int position) {
        // The bean must be a GoodsAdBean; otherwise the cast throws ClassCastException.
        final GoodsAdBean adBean = (GoodsAdBean) baseAdapterBean;

        adImage.bindData(adBean.goodsAd.getImage().getUrl(), adBean.goodsAd.getTitle());
        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The route is read at tap time and reused for both statistics calls and for
                // navigation.
                String app_route = adBean.goodsAd.getApp_route();

                //首页统计
                EventStatisticsUtil.onEvent("clickAdOnGoodsRecommendOnMallIndex","id",adBean.goodsAd.getId(),"app_route",app_route);

                // Page hit event for the mall home page, carrying the ad's title, route and id.
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("商城首页")
                        .action("点击热卖推荐的专题广告")
                        .actionParam("title",adBean.goodsAd.getTitle())
                        .actionParam("app_route",app_route)
                        .actionParam("id",adBean.goodsAd.getId())
                        .isOutpoint("1")
                        .build());

                // The activity is resolved from the item view's context at tap time and passed to
                // RouteProxy with the ad's route.
                RouteProxy.goActivity(XViewUtil.getContextActivity(GoodsAdViewHolder.this.itemView.getContext()),app_route);
            }
        });
    }
}

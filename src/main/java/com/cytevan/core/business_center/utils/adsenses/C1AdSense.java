/*
 * Shows ads as a non-looping banner carousel. bindView copies each bean's route, cover and id into
 * a BannerModel and hands the list to MJBBannerView. On a banner click it routes through
 * RouteProxy, using the activity found from the view. The listener and padding setters do nothing,
 * so clicks never reach an OnAdClickListener and the inflated padding is kept.
 */
package com.cytevan.core.business_center.utils.adsenses;

import android.content.Context;
import android.view.View;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.models.BannerModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.widgets.banner.MJBBannerView;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XViewUtil;

import java.util.ArrayList;
import java.util.List;

public class C1AdSense implements AdSense {


    @Override
    public void setIsRadius(boolean isRadius) {

    }

    @Override
    public String adType() {
        return "C1";
    }

    @Override
    public View createView(Context context) {
        return View.inflate(context, R.layout.item_c1_adsense, null);
    }

    @Override
    public void bindView(final View view, List<AdSenseBean> data, float imageHeight) {
        // Only a null list returns early. An empty list continues, and an empty list is passed to
        // updateData.
        if (data== null){
            return;
        }
        MJBBannerView bv = (MJBBannerView) XViewUtil.findById(view,R.id.bv_ads);
        // The margin is the negative pixel size of dp16.
        bv.setPageMargin(-XResourcesUtil.getDimensionPixelSize(R.dimen.dp16));
        // imageHeight is passed as a width-to-height proportion, the same ratio that A5AdSense
        // uses as its divisor.
        bv.setWidthHeightProportion(imageHeight);
        bv.setCanLoop(false);

        List<BannerModel> list =new ArrayList<>();
        // The banner list keeps the order of data, so the position given to the click callback
        // matches the bean index.
        for (AdSenseBean bean : data){
            BannerModel bannerModel = new BannerModel();
            bannerModel.setApp_route(bean.getApp_route());
            bannerModel.setImage(bean.getCover());
            bannerModel.setBanner_id(bean.getId());
            list.add(bannerModel);
        }

        bv.updateData(list);

        bv.setOnBannerItemClickListener(new MJBBannerView.OnBannerItemClickListener() {
            @Override
            public void onItemClick(BannerModel bannerModel, int position) {
                RouteProxy.goActivity(XViewUtil.getViewActivity(view), bannerModel.getApp_route());
            }
        });
    }

    @Override
    public void setOnAdClickListener(OnAdClickListener onAdClickListener) {

    }

    @Override
    public AdSense setPaddingLeft(int paddingPX) {
        return this;
    }

    @Override
    public AdSense setPaddingRight(int paddingPX) {
        return this;
    }


}

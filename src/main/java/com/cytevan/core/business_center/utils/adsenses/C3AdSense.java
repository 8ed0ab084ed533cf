/*
 * Turns a list of ad beans into a banner carousel. createView inflates the layout that holds the
 * banner, and bindView must be given that view because it looks up bv_ads inside it. bindView sets
 * the banner's aspect from ratio and copies each bean's route, cover and id into a BannerModel. A
 * tap on any item opens that item's route from the view's activity.
 */
package com.cytevan.core.business_center.utils.adsenses;

import android.content.Context;
import android.view.View;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.models.BannerModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.widgets.banner.MJBBannerView;
import com.cytevan.core.support.utils.XViewUtil;

import java.util.ArrayList;
import java.util.List;

public class C3AdSense implements AdSense {
    @Override
    public void bindView(final View view, List<AdSenseBean> list, float ratio) {
        // A null list returns before the banner is touched, so any earlier data and listener stay
        // in place.
        if (list == null) return;
        MJBBannerView bv_ads = (MJBBannerView) XViewUtil.findById(view,R.id.bv_ads);
        bv_ads.setWidthHeightProportion(ratio);

        List<BannerModel> bannerModels = new ArrayList<>();
        // Models keep the bean order, so banner index i matches list index i.
        for (AdSenseBean bean : list) {
            BannerModel model = new BannerModel();
            model.setApp_route(bean.getApp_route());
            model.setImage(bean.getCover());
            model.setBanner_id(bean.getId());
            bannerModels.add(model);
        }
        bv_ads.updateData(bannerModels);
        // The listener captures the bound container view, not the tapped item, to resolve the
        // activity.
        bv_ads.setOnBannerItemClickListener(new MJBBannerView.OnBannerItemClickListener() {
            @Override
            public void onItemClick(BannerModel bannerModel, int i) {
                RouteProxy.goActivity(XViewUtil.getViewActivity(view), bannerModel.getApp_route());
            }
        });
    }

    @Override
    public AdSense setPaddingLeft(int paddingLeft) {
        return this;
    }

    @Override
    public AdSense setPaddingRight(int paddingRight) {
        return this;
    }

    @Override
    public View createView(Context context) {

        return View.inflate(context, R.layout.item_c3_adsense,null);
    }

    @Override
    public String adType() {
        return "C3";
    }

    @Override
    public void setIsRadius(boolean isRadius) {

    }

    @Override
    public void setOnAdClickListener(OnAdClickListener onAdClickListener) {

    }
}

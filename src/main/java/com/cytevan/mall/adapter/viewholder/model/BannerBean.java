/*
 * Converts every item of an ad group, in order, into a BannerModel inside a new AdvertisingModel
 * that carries the group's ratio.
 */
package com.cytevan.mall.adapter.viewholder.model;

import com.cytevan.core.business_center.models.AdvertisingModel;
import com.cytevan.core.business_center.models.BannerModel;
import com.cytevan.mall.model.MallAdGroupModel;
import com.cytevan.mall.model.MallAdItemModel;

public class BannerBean extends BaseAdSectionBean {

    public boolean showIndicator;
    public AdvertisingModel adBanner;

    public BannerBean(MallAdGroupModel adGroup) {
        super(adGroup);

        // This local shadows the field of the same name and is stored into it only after it is
        // filled.
        AdvertisingModel adBanner = new AdvertisingModel();
        adBanner.setRatio(adGroup.getRatio());

        for (MallAdItemModel adItem : adGroup.items) {
            BannerModel bannerModel = new BannerModel();
            bannerModel.setImage(adItem.getImage().getUrl());
            bannerModel.setApp_route(adItem.getApp_route());
            bannerModel.setBanner_id(adItem.getId());
            bannerModel.setReport_param(adItem.getReport_param());
            bannerModel.setTitle(adItem.getTitle());
            adBanner.getBanners().add(bannerModel);
        }

        // The indicator is shown only for two or more banners; zero or one item gives false.
        this.showIndicator = adBanner.getBanners().size() > 1;
        this.adBanner = adBanner;
    }
}

package com.cytevan.mall.model;

import com.cytevan.core.business_center.models.base.BaseModel;

import java.util.ArrayList;

/**
 * The flash-sale page's ads: its tab bar and the ad groups above (top) and below (bottom_1,
 * bottom_2) the goods; each group's extra_rule names the tab routes it shows on.
 */
public class FlashSaleAdModel extends BaseModel {
    ArrayList<FlashTabModel> tabbar;
    public ArrayList<MallAdGroupModel> top;
    public ArrayList<MallAdGroupModel> bottom_1;
    public ArrayList<MallAdGroupModel> bottom_2;

    public FlashSaleAdModel() {
    }

    @Override
    public String tofieldString() {
        return null;
    }

    @Override
    public String tofieldSpecialString() {
        return null;
    }

    public ArrayList<FlashTabModel> getTabbar() {
        return tabbar;
    }
}

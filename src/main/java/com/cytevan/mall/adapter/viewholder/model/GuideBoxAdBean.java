/*
 * Copies the first item of an ad group into flat strings for a guide box row, with the item type
 * taken from the group's type through AdListTypeFactory. Unlike the section beans, it keeps no
 * reference to the group.
 */
package com.cytevan.mall.adapter.viewholder.model;

import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.mall.factory.AdListTypeFactory;
import com.cytevan.mall.model.MallAdGroupModel;
import com.cytevan.mall.model.MallAdItemModel;

public class GuideBoxAdBean implements BaseAdapterBean {

    public String title = "";
    public String description = "";
    public String icon = "";
    public String background = "";
    public String appRoute = "";
    // 布局类型
    public int itemType;

    public GuideBoxAdBean(MallAdGroupModel adGroup) {
        this.itemType = AdListTypeFactory.getItemType(adGroup.getType());
        // With no items every string stays "". With items, the first item's image and background
        // must be non-null, because their url fields are read directly.
        if (XUtil.isNotEmpty(adGroup.items)) {
            MallAdItemModel adItem = adGroup.items.get(0);
            this.title = adItem.getTitle();
            this.description = adItem.getDesc();
            this.icon = adItem.getImage().url;
            this.background = adItem.getBackground().url;
            this.appRoute = adItem.getApp_route();
        }
    }

    @Override
    public int type() {
        return itemType;
    }

}

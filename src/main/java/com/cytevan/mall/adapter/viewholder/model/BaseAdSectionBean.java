/*
 * Base for ad-group section beans: it keeps the group and, at construction, maps the group's type
 * through AdListTypeFactory to the item type that type() returns.
 */
package com.cytevan.mall.adapter.viewholder.model;

import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.mall.factory.AdListTypeFactory;
import com.cytevan.mall.model.MallAdGroupModel;

public class BaseAdSectionBean implements BaseAdapterBean {

    public MallAdGroupModel adGroup;
    public int itemType;

    public BaseAdSectionBean(MallAdGroupModel adGroup) {
        this.adGroup = adGroup;
        this.itemType = AdListTypeFactory.getItemType(adGroup.getType());
    }

    @Override
    public int type() {
        return itemType;
    }

}

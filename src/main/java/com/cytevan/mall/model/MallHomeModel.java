/*
 * Holds the mall home page payload: an ordered list of section groups, a background and two router
 * icon entries, all kept in public fields that callers can also read and assign directly. Both
 * field-list overrides return null instead of the comma-separated name list that the sibling
 * models build.
 */
package com.cytevan.mall.model;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.business_center.models.slot.RouterIconModel;

import java.util.List;

public class MallHomeModel extends BaseModel {

    /**
     * Section rows in display order. There is no setter for this list, so it is filled by
     * assigning this public field directly.
     */
    public List<MallIndexSectionBean> groups;

    public BackgroundModel background;
    public RouterIconModel category_icon;
    public RouterIconModel service_icon;

    public MallHomeModel() {
    }

    @Override
    public String tofieldString() {
        return null;
    }

    @Override
    public String tofieldSpecialString() {
        return null;
    }

    public BackgroundModel getBackground() {
        return background;
    }

    public RouterIconModel getCategory_icon() {
        return category_icon;
    }

    public List<MallIndexSectionBean> getGroups() {
        return groups;
    }

    public RouterIconModel getService_icon() {
        return service_icon;
    }

    public void setBackground(BackgroundModel background) {
        this.background = background;
    }

    public void setCategory_icon(RouterIconModel category_icon) {
        this.category_icon = category_icon;
    }

    public void setService_icon(RouterIconModel service_icon) {
        this.service_icon = service_icon;
    }

}

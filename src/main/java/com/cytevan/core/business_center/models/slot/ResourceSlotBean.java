/*
 * Plain mutable holder for a page's tabs, two router icons, a single page tab, component items and
 * two optional strings; every field is public and may be null.
 */
package com.cytevan.core.business_center.models.slot;

import androidx.annotation.Nullable;

import java.util.List;

public class ResourceSlotBean {
    @Nullable
    public List<ResourceTabBean> tabBeanList;
    @Nullable
    public RouterIconModel categoryIcon;
    @Nullable
    public RouterIconModel serviceIcon;
    @Nullable
    public ResourceTabBean pageTabBean;
    @Nullable
    public List<BaseAdapterBean> components;
    @Nullable
    public String recommendGoodsListName;
    @Nullable
    public String forceUrl;

}

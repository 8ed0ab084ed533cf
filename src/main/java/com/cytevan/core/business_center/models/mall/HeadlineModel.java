/*
 * BaseModel subclass for a headline entry with a title, an icon and an app route string. Its
 * string getters pass each field through XTextUtil.isEmpty with an empty second argument.
 */
package com.cytevan.core.business_center.models.mall;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

public class HeadlineModel extends BaseModel {
    String title;
    String icon;
    String app_route;

    public String getTitle() {
        return XTextUtil.isEmpty(title, "");
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return XTextUtil.isEmpty(icon, "");
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getApp_route() {
        return XTextUtil.isEmpty(app_route, "");
    }

    public void setApp_route(String app_route) {
        this.app_route = app_route;
    }

    @Override
    public String tofieldString() {
        // Both field-string methods append the same three comma-separated names to the builder
        // from getStringBuilder and return its text.
        return getStringBuilder().append("title,icon,app_route").toString();
    }

    @Override
    public String tofieldSpecialString() {
        return getStringBuilder().append("title,icon,app_route").toString();
    }
}

package com.cytevan.mall.model;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

/**
 * A tab of the flash-sale page: its name, normal and selected icon urls and route. url is set by
 * the presenter when the route opens a web page in the app.
 */
public class FlashTabModel extends BaseModel {
    String name;
    String normal;
    String selected;
    String app_route;
    String url;

    public FlashTabModel() {
    }

    @Override
    public String tofieldString() {
        return "name,normal,selected,app_route";
    }

    @Override
    public String tofieldSpecialString() {
        return tofieldString();
    }

    public String getName() {
        return XTextUtil.isEmpty(name, "");
    }

    public String getNormal() {
        return normal;
    }

    public String getSelected() {
        return selected;
    }

    public String getApp_route() {
        return XTextUtil.isEmpty(app_route, "");
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

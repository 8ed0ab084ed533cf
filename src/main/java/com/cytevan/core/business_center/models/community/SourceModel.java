/*
 * Names a source and its app route; both getters pass an empty-string default to
 * XTextUtil.isEmpty.
 */
package com.cytevan.core.business_center.models.community;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

public class SourceModel extends BaseModel {
    String name;
    String app_route;

    public String getApp_route() {
        return XTextUtil.isEmpty(app_route, "");
    }

    public String getName() {
        return XTextUtil.isEmpty(name, "");
    }

    public void setApp_route(String app_route) {
        this.app_route = app_route;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String tofieldSpecialString() {
        // Both field-list methods append the same two names, so either variant requests name and
        // app_route.
        return getStringBuilder().append("name,app_route").toString();
    }

    @Override
    public String tofieldString() {
        return getStringBuilder().append("name,app_route").toString();
    }
}

/*
 * Pairs a search keyword with a route string. Getters return "" fallbacks in place of missing
 * values, setters store values as given, and both field-list overrides return null.
 */
package com.cytevan.core.business_center.models;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

public class SearchKeywordModel extends BaseModel {
    private String app_route;
    private String keyword;

    public String getApp_route() {
        return XTextUtil.isEmpty(app_route, "");
    }

    public String getKeyword() {
        return XTextUtil.isEmpty(keyword, "");
    }

    public void setApp_route(String app_route) {
        this.app_route = app_route;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public String tofieldSpecialString() {
        return null;
    }

    @Override
    public String tofieldString() {
        return null;
    }
}

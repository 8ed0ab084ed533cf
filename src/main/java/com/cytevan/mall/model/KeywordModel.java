package com.cytevan.mall.model;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

/**
 * A related search keyword: its label, the keyword it searches for, or a route it opens.
 */
public class KeywordModel extends BaseModel {
    String title;
    String keyword;
    String app_route;

    public KeywordModel() {
    }

    @Override
    public String tofieldString() {
        return "title,keyword,app_route";
    }

    @Override
    public String tofieldSpecialString() {
        return tofieldString();
    }

    public String getTitle() {
        return XTextUtil.isEmpty(title, "");
    }

    public String getKeyword() {
        return XTextUtil.isEmpty(keyword, "");
    }

    public String getApp_route() {
        return XTextUtil.isEmpty(app_route, "");
    }
}

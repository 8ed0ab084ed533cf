/*
 * A flat id and title pair. Its field string lists exactly those two fields.
 */
package com.cytevan.mall.model;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

/**
 * A top-level goods category (the left column of the category page).
 */
public class GoodsCategoryLevel1Model extends BaseModel {
    int id;
    String title;

    public GoodsCategoryLevel1Model() {
    }

    @Override
    public String tofieldString() {
        return "id,title";
    }

    @Override
    public String tofieldSpecialString() {
        return tofieldString();
    }

    public int getId() {
        return id;
    }

    /**
     * XTextUtil.isEmpty supplies "" in place of a missing title, so views never get null.
     */
    public String getTitle() {
        return XTextUtil.isEmpty(title, "");
    }
}

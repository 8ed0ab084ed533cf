package com.cytevan.mall.model;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.business_center.models.mall.GoodsModel;

/**
 * One row of a goods search: goods, or a group of related keywords.
 */
public class GoodsSearchResultItemModel extends BaseModel {
    public GoodsModel goods;
    public GoodsSearchKeywordModel keywords;

    public GoodsSearchResultItemModel() {
    }

    @Override
    public String tofieldString() {
        return null;
    }

    @Override
    public String tofieldSpecialString() {
        return null;
    }

    public GoodsSearchKeywordModel getKeywords() {
        return keywords;
    }
}

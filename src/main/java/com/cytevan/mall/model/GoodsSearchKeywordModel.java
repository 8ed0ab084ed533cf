/*
 * A titled group of keywords. Its field string asks for each keyword's title, keyword and
 * app_route nested in braces.
 */
package com.cytevan.mall.model;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of related keywords shown between the search results.
 */
public class GoodsSearchKeywordModel extends BaseModel {
    String title;
    List<KeywordModel> keywords;

    public GoodsSearchKeywordModel() {
    }

    @Override
    public String tofieldString() {
        // The nested names inside the braces mirror KeywordModel's own field string.
        return "title,keywords{title,keyword,app_route}";
    }

    @Override
    public String tofieldSpecialString() {
        return tofieldString();
    }

    public String getTitle() {
        return XTextUtil.isEmpty(title, "");
    }

    public List<KeywordModel> getKeywords() {
        // Lazily stores an empty list when none was parsed, so an empty group gives zero keywords
        // instead of null.
        if (keywords == null) keywords = new ArrayList<>();
        return keywords;
    }
}

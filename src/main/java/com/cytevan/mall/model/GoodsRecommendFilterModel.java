package com.cytevan.mall.model;

import com.cytevan.core.business_center.models.ImageModel;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

/**
 * A recommended filter above the search results: an image and title that search for a keyword
 * (or open a route).
 */
public class GoodsRecommendFilterModel extends BaseModel {
    ImageModel image;
    String title;
    String keyword;
    String app_route;

    public GoodsRecommendFilterModel() {
    }

    @Override
    public String tofieldString() {
        return "image{url},title,keyword,app_route";
    }

    @Override
    public String tofieldSpecialString() {
        return tofieldString();
    }

    public ImageModel getImage() {
        if (image == null) image = new ImageModel();
        return image;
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

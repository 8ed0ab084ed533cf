package com.cytevan.mall.model;

import com.cytevan.core.business_center.models.ImageModel;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

/**
 * A third-level goods category: a tile with its image and the route it opens. The API sends the
 * route as "route".
 */
public class GoodsCategoryLevel3Model extends BaseModel {
    int id;
    String title;
    String route;
    ImageModel image;

    public GoodsCategoryLevel3Model() {
    }

    @Override
    public String tofieldString() {
        return "id,title,route,image{origin,url,width,height}";
    }

    @Override
    public String tofieldSpecialString() {
        return tofieldString();
    }

    public String getTitle() {
        return XTextUtil.isEmpty(title, "");
    }

    public String getApp_route() {
        return XTextUtil.isEmpty(route, "");
    }

    public ImageModel getImage() {
        if (image == null) image = new ImageModel();
        return image;
    }
}

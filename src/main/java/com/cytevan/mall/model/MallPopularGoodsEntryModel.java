package com.cytevan.mall.model;

import com.cytevan.core.business_center.models.ImageModel;
import com.cytevan.core.business_center.models.base.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The "frequently bought" entry of the Me and order pages: up to three goods images and whether
 * something new was added.
 */
public class MallPopularGoodsEntryModel extends BaseModel {
    List<ImageModel> images;
    boolean is_new;

    public MallPopularGoodsEntryModel() {
    }

    public static String toV3FieldString() {
        return "{images{url},is_new}";
    }

    @Override
    public String tofieldString() {
        return "images{url},is_new";
    }

    @Override
    public String tofieldSpecialString() {
        return tofieldString();
    }

    public List<ImageModel> getImages() {
        if (images == null) images = new ArrayList<>();
        return images;
    }

    public boolean is_new() {
        return is_new;
    }
}

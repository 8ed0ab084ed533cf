package com.cytevan.mall.model;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.business_center.models.mall.AttrsModel;
import com.cytevan.core.business_center.models.mall.BrandModel;
import com.cytevan.core.business_center.models.mall.GoodsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of goods search results: the rows, and on the first page the attribute filters (sent
 * as "filter"), the brand and the recommended filters.
 */
public class GoodsSearchResultModel extends BaseModel {
    List<AttrsModel> filter;
    BrandModel brand;
    List<GoodsRecommendFilterModel> recommend_filters;
    List<GoodsSearchResultItemModel> items;

    public GoodsSearchResultModel() {
    }

    @Override
    public String tofieldString() {
        return null;
    }

    @Override
    public String tofieldSpecialString() {
        return null;
    }

    public List<AttrsModel> getAttrs() {
        if (filter == null) filter = new ArrayList<>();
        return filter;
    }

    public BrandModel getBrand() {
        return brand;
    }

    public List<GoodsRecommendFilterModel> getRecommend_filters() {
        if (recommend_filters == null) recommend_filters = new ArrayList<>();
        return recommend_filters;
    }

    public List<GoodsSearchResultItemModel> getItems() {
        return items;
    }

    /** The goods of the rows, in order (a promotion's goods list asks for items[].goods only). */
    public List<GoodsModel> getGoodsList() {
        List<GoodsModel> goods = new ArrayList<>();
        if (items != null) {
            for (GoodsSearchResultItemModel item : items) {
                if (item != null && item.goods != null) goods.add(item.goods);
            }
        }
        return goods;
    }
}

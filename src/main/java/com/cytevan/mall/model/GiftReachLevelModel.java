/*
 * Represents one level of a gift/full-reduction activity, with an id, a title and the promotion
 * goods offered at that level.
 */
package com.cytevan.mall.model;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.util.ArrayList;
import java.util.List;

public class GiftReachLevelModel extends BaseModel {
    private String id;
    private String title;
    public List<PromotionGoodsItemModel> goods;


    public String getId() {
        return XTextUtil.isEmpty(id, "");
    }


    public String getTitle() {
        return XTextUtil.isEmpty(title, "");
    }


    /**
     * Fills a null goods list with an empty one, and the public field itself stays null until this
     * runs.
     */
    public List<PromotionGoodsItemModel> getGoods() {
        if (goods == null) {
            goods = new ArrayList<>();
        }
        return goods;
    }

    @Override
    public String tofieldString() {
        return null;
    }

    @Override
    public String tofieldSpecialString() {
        return null;
    }
}

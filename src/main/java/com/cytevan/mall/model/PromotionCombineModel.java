/*
 * Extends the goods-set info with the list of items that make up a combined set.
 */
package com.cytevan.mall.model;

import java.util.ArrayList;

public class PromotionCombineModel extends GoodsSetInfoModel {
    private ArrayList<PromotionGoodsItemModel> combine_items;

    public PromotionCombineModel(String id, String title, String promotionId, double originalPrice,
                                 double combinePrice, boolean canReturnSeparately) {
        super(id, title, promotionId, originalPrice, combinePrice, canReturnSeparately);
    }

    /**
     * Creates the list on first access, so callers always receive a non-null ArrayList they can
     * add to.
     */
    public ArrayList<PromotionGoodsItemModel> getCombine_items() {
        if(combine_items == null){
            combine_items = new ArrayList<>();
        }
        return combine_items;
    }

    /**
     * Both builders return null, matching the parent class.
     */
    @Override
    public String tofieldString() {
        return null;
    }

    @Override
    public String tofieldSpecialString() {
        return null;
    }
}

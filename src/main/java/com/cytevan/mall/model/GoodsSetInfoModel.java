/*
 * Describes a recommended goods set: its ids, title, original and combined prices and return rule,
 * plus a validity flag and an item-kind count set after construction. The saving is derived from
 * the two prices on each call rather than stored.
 */
package com.cytevan.mall.model;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

public class GoodsSetInfoModel extends BaseModel {
    private String id;//	推荐套餐编号
    private String title;//	推荐套餐名称
    private String promotion_id;//	组合套餐编号
    private double original_price;//	套餐原价
    private double combine_price;//	套餐总价
    private boolean can_return_separately;//是否可以单独退货，true：可以，false：不可以
    /**
     * Starts true, so a set counts as valid unless setIs_valid(false) is called.
     */
    private boolean is_valid = true;//是否有效
    /**
     * Not filled by the constructor; it stays 0 until setCombineItemCount is called.
     */
    private int combineItemCount;//组合套餐中商品的种类数量

    public GoodsSetInfoModel(String id, String title, String promotion_id, double original_price, double combine_price, boolean can_return_separately) {
        this.id = id;
        this.title = title;
        this.promotion_id = promotion_id;
        this.original_price = original_price;
        this.combine_price = combine_price;
        this.can_return_separately = can_return_separately;
    }

    public void setCombineItemCount(int combineItemCount) {
        this.combineItemCount = combineItemCount;
    }

    public int getCombineItemCount() {
        return combineItemCount;
    }

    /**
     * Computed on each call, e.g. 199.0 original and 159.0 combined gives 40.0; it goes negative
     * if the combined price exceeds the original, and double arithmetic can leave tiny rounding
     * residue.
     */
    public double getSave_price() {
        return original_price - combine_price;
    }

    public void setIs_valid(boolean is_valid) {
        this.is_valid = is_valid;
    }

    public boolean is_valid() {
        return is_valid;
    }

    /**
     * Unlike getTitle, this returns id as stored, so it may be null; getPromotion_id behaves the
     * same way.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return XTextUtil.isEmpty(title, "");
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPromotion_id() {
        return promotion_id;
    }

    public void setPromotion_id(String promotion_id) {
        this.promotion_id = promotion_id;
    }

    public double getCombine_price() {
        return combine_price;
    }

    public void setCombine_price(double combine_price) {
        this.combine_price = combine_price;
    }

    public double getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(double original_price) {
        this.original_price = original_price;
    }

    public boolean isCan_return_separately() {
        return can_return_separately;
    }

    public void setCan_return_separately(boolean can_return_separately) {
        this.can_return_separately = can_return_separately;
    }

    /**
     * Both field-list builders return null here, as they also do in the subclass
     * PromotionCombineModel.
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

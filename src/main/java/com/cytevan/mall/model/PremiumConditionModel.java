/*
 * Describes a gift/full-reduction condition shown for a purchase: activity ids and title, price
 * and limit figures, the cheapest premium and how many premium kinds may be chosen, and the
 * threshold amount. Both field-list builders name the same request fields, nesting premium options
 * and goods items.
 */
package com.cytevan.mall.model;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.business_center.models.mall.GoodsModel;
import com.cytevan.core.support.utils.XTextUtil;

public class PremiumConditionModel extends BaseModel {
    private String id;                                               // desc": "赠品满减编号",
    private String title;                                            // desc": "赠品满减名称",
    private double bought_price;                                     // desc": "购买价格",
    /**
     * Stored as an int, so it holds values only up to Integer.MAX_VALUE.
     */
    private int end_time;                                            // desc": "结束时间",
    private String tag_image;                                        // 赠品满减角标图片
    private String promotion_id;
    private double premium_price_min;   // 赠品价格,表示这次购买赠品里面最便宜的那个;
    private int premium_item_count; // 赠品种类,这次购买可以选择几种赠品
    private int buy_limit;          // 购买数量
    private double amount_min;      // 满多少可以领取赠品
    @Override
    public String tofieldString() {
        // Nests premiums[] with PremiumOptionalModel's field list and goods_items[] with
        // GoodsModel's, then appends the flat names, all joined by commas.
        return getStringBuilder().append(getChildFields("premiums[]", tofieldToString(PremiumOptionalModel.class))).append(",")
                .append(getChildFields("goods_items[]", tofieldToString(GoodsModel.class))).append(",")
                .append("id").append(",")
                .append("title").append(",")
                .append("bought_price").append(",")
                .append("buy_limit").append(",")
                .append("end_time").append(",")
                .append("promotion_id").toString();
    }

    @Override
    public String tofieldSpecialString() {
        // Builds exactly the same list as tofieldString, so both must be edited together to stay
        // in step.
        return getStringBuilder().append(getChildFields("premiums[]", tofieldToString(PremiumOptionalModel.class))).append(",")
                .append(getChildFields("goods_items[]", tofieldToString(GoodsModel.class))).append(",")
                .append("id").append(",")
                .append("title").append(",")
                .append("bought_price").append(",")
                .append("buy_limit").append(",")
                .append("end_time").append(",")
                .append("promotion_id").toString();
    }

    /**
     * The id, title, promotion_id and tag_image getters pass their field through XTextUtil.isEmpty
     * with "" as the second argument, while numeric getters return the stored value.
     */
    public String getId() {
        return XTextUtil.isEmpty(id, "");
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

    public double getBought_price() {
        return bought_price;
    }

    public void setBought_price(double bought_price) {
        this.bought_price = bought_price;
    }

    public int getEnd_time() {
        return end_time;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    public String getPromotion_id() {
        return XTextUtil.isEmpty(promotion_id, "");
    }

    public void setPromotion_id(String promotion_id) {
        this.promotion_id = promotion_id;
    }

    public double getPremium_price_min() {
        return premium_price_min;
    }

    public void setPremium_price_min(double premium_price_min) {
        this.premium_price_min = premium_price_min;
    }

    /**
     * premium_item_count and premium_price_min change only through their setters here; the field
     * lists above do not name them.
     */
    public int getPremium_item_count() {
        return premium_item_count;
    }

    public void setPremium_item_count(int premium_item_count) {
        this.premium_item_count = premium_item_count;
    }

    public int getBuy_limit() {
        return buy_limit;
    }

    public void setBuy_limit(int buy_limit) {
        this.buy_limit = buy_limit;
    }

    public String getTag_image() {
        return XTextUtil.isEmpty(tag_image, "");
    }

    public void setTag_image(String tag_image) {
        this.tag_image = tag_image;
    }

    /**
     * Kept apart from each PremiumOptionalModel's own amount_min; nothing here syncs the two.
     */
    public double getAmount_min() {
        return amount_min;
    }

    public void setAmount_min(double amount_min) {
        this.amount_min = amount_min;
    }
}

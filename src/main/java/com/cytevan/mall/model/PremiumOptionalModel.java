/*
 * Holds one optional premium tier: its price, purchase limit, an amount range from amount_min to
 * amount_max, the promotion it belongs to, and the goods a buyer may pick. PremiumConditionModel
 * nests it as premiums[] when naming its request fields.
 */
package com.cytevan.mall.model;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.util.ArrayList;
import java.util.List;

public class PremiumOptionalModel extends BaseModel {
    private String id;                                               // desc": "赠品满减编号",
    private double premium_price;                                        // desc": "购买价格",
    private int buy_limit;                                           //购买数量
    /**
     * Upper end of the amount range, paired with amount_min below; no code here checks that min
     * does not exceed max.
     */
    private double amount_max;
    private double amount_min;
    private String promotion_id;
    private List<PromotionGoodsItemModel> optional_items;            // desc": "赠品信息列表",

    /**
     * String getters pass their field through XTextUtil.isEmpty with "" as the second argument,
     * while numeric ones return the stored value.
     */
    public String getId() {
        return XTextUtil.isEmpty(id, "");
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getPremium_price() {
        return premium_price;
    }

    public void setPremium_price(double premium_price) {
        this.premium_price = premium_price;
    }

    public int getBuy_limit() {
        return buy_limit;
    }

    public void setBuy_limit(int buy_limit) {
        this.buy_limit = buy_limit;
    }

    public double getAmount_max() {
        return amount_max;
    }

    public void setAmount_max(double amount_max) {
        this.amount_max = amount_max;
    }

    /**
     * A null list, whether never set or set through setOptional_items(null), is replaced by a new
     * empty list on the next call.
     */
    public List<PromotionGoodsItemModel> getOptional_items() {
        if(optional_items == null){
            optional_items = new ArrayList<>();
        }
        return optional_items;
    }

    public void setOptional_items(List<PromotionGoodsItemModel> optional_items) {
        this.optional_items = optional_items;
    }

    public double getAmount_min() {
        return amount_min;
    }

    public void setAmount_min(double amount_min) {
        this.amount_min = amount_min;
    }

    public String getPromotion_id() {
        return XTextUtil.isEmpty(promotion_id, "");
    }

    public void setPromotion_id(String promotion_id) {
        this.promotion_id = promotion_id;
    }

    @Override
    public String tofieldString() {
        // Nests optional_items[] using PromotionGoodsItemModel's field list, then appends the flat
        // fields joined by commas.
        return getStringBuilder().append(getChildFields("optional_items[]", tofieldToString(PromotionGoodsItemModel.class))).append(",")
                .append("id").append(",")
                .append("premium_price").append(",")
                .append("buy_limit").append(",")
                .append("amount_max").append(",")
                .append("amount_min").append(",")
                .append("promotion_id").toString();
    }

    @Override
    public String tofieldSpecialString() {
        // Identical to tofieldString, so edits to either list belong in both.
        return getStringBuilder().append(getChildFields("optional_items[]", tofieldToString(PromotionGoodsItemModel.class))).append(",")
                .append("id").append(",")
                .append("premium_price").append(",")
                .append("buy_limit").append(",")
                .append("amount_max").append(",")
                .append("amount_min").append(",")
                .append("promotion_id").toString();
    }
}

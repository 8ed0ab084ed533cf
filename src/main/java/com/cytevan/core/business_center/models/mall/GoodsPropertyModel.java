/*
 * Holds the per-user and sale state of a goods item, such as price, stock, sold count and
 * qualification window, parsed by Gson from camelCase or snake_case keys. tofieldString lists the
 * fields to request.
 */
package com.cytevan.core.business_center.models.mall;

import com.google.gson.annotations.SerializedName;
import com.cytevan.core.business_center.data.pojo.mall.MallPromotionInfoPojo;
import com.cytevan.core.business_center.models.base.BaseModel;

public class GoodsPropertyModel extends BaseModel {

    public boolean collected;
    @SerializedName(alternate = {"price_grade"}, value = "priceGrade")
    public PriceGradeModel price_grade;
    public boolean reminded;
    public long stock;//剩余库存
    @SerializedName(alternate = {"qualified_end_time"}, value = "qualifiedEndTime")
    public long qualified_end_time;//资格结束时间
    @SerializedName(alternate = {"qualified_count"}, value = "qualifiedCount")
    public int qualified_count;
    @SerializedName(alternate = {"sale_price"}, value = "salePrice")
    public double sale_price;//价格
    @SerializedName(alternate = {"sold_count"}, value = "soldCount")
    public long sold_count;//已售数量
    @SerializedName(alternate = {"promotion_info"}, value = "promotionInfo")
    public MallPromotionInfoPojo promotion_info;//促销活动信息


    @Override
    public String tofieldString() {
        // promotion_info and qualified_count are not in this list.
        return "sale_price,qualified_end_time,collected,price_grade.mark_image,price_grade.name,stock,sold_count,reminded";
    }

    @Override
    public String tofieldSpecialString() {
        // Returns null rather than a field list.
        return null;
    }
}

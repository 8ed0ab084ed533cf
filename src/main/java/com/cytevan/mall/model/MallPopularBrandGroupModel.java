/*
 * A titled, typed group of brand ad items, with related type strings kept as constants. getBrands
 * creates and stores an empty list when none is set, and the other getters return "" for missing
 * text. Both field lists are the same: the brand items' own fields nested under brands[], followed
 * by id, title and type.
 */
package com.cytevan.mall.model;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.util.ArrayList;
import java.util.List;

public class MallPopularBrandGroupModel extends BaseModel {
    public static final String OFTEN_BUY_BRAND="often_buy_brand";
    public static final String BRAND_CONFERENCE="brand_conference";
    public static final String BRAND_CONFERENCE_TIP="brand_conference_tip";
    List<MallAdItemModel> brands;
    String id;
    String title;
    String type;

    public MallPopularBrandGroupModel() {
    }

    @Override
    public String tofieldString() {
        return getStringBuilder()
                .append(getChildFields("brands[]", tofieldToString(MallAdItemModel.class)))
                .append(",").append("id,title,type")
                .toString();
    }

    @Override
    public String tofieldSpecialString() {
        // Delegates, so the special request names exactly the same fields as the standard one.
        return tofieldString();
    }

    public List<MallAdItemModel> getBrands() {
        // Storing the new list means items added through the returned list stay in this model.
        if (brands == null) brands = new ArrayList<>();
        return brands;
    }

    public String getId() {
        return XTextUtil.isEmpty(id, "");
    }

    public String getTitle() {
        return XTextUtil.isEmpty(title,"");
    }

    public String getType() {
        return XTextUtil.isEmpty(type, "");
    }

    public void setBrands(List<MallAdItemModel> brands) {
        this.brands = brands;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

}

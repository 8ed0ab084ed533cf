/*
 * Names a category and holds its variants as GoodsColorItemModel entries. getGoods_items creates
 * and stores an empty list when none was set, so callers can add to the returned list directly.
 * The class implements Serializable rather than Parcelable.
 */
package com.cytevan.core.business_center.models.mall;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsItemCategoryModel extends BaseModel implements Serializable {

    private String name;

    @SerializedName(value = "goodsItems", alternate = "goods_items")
    private List<GoodsColorItemModel> goods_items;


    /**
     * The nested goods_items field list is the same text that GoodsColorItemModel returns from
     * tofieldSpecialString.
     */
    @Override
    public String tofieldString() {
        return "name," + getChildFields("goods_items[]", "item_id,spec_name,stock,image.m(320|webp)");
    }

    @Override
    public String tofieldSpecialString() {
        return null;
    }


    @NonNull
    public List<GoodsColorItemModel> getGoods_items() {
        return goods_items == null ? goods_items = new ArrayList<>() : goods_items;
    }

    public String getName() {
        return XTextUtil.isEmpty(name, "");
    }

    public void setGoods_items(List<GoodsColorItemModel> goods_items) {
        this.goods_items = goods_items;
    }

    public void setName(String name) {
        this.name = name;
    }
}

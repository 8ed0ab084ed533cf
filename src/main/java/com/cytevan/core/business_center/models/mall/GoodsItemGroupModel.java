/*
 * Pairs a goods item id with a count. Both field-list methods return the same two names. The
 * fields have no SerializedName, so Gson uses the snake_case field names as JSON keys.
 */
package com.cytevan.core.business_center.models.mall;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

public class GoodsItemGroupModel extends BaseModel {
    String goods_item_id;
    int count;

    @Override
    public String tofieldString() {
        return "goods_item_id,count";
    }

    @Override
    public String tofieldSpecialString() {
        return "goods_item_id,count";
    }

    public int getCount() {
        return count;
    }

    public String getGoods_item_id() {
        return XTextUtil.isEmpty(goods_item_id, "");
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setGoods_item_id(String goods_item_id) {
        this.goods_item_id = goods_item_id;
    }
}

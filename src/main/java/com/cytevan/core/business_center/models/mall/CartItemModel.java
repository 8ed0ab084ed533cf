/*
 * Models one cart line: quantity, goods item, selection, item type, a straight-down price
 * adjustment and promotion ids, plus a local edit-check flag. getCartItemType maps the raw
 * item_type int through CartItemType.getCartItemType. If no goods item is set, getGoods_item
 * creates and keeps an empty GoodsItemModel. isStraightDown and getStraightDownString work as a
 * pair: the first tests for a negative adjustment, and the second formats the negated amount into
 * the cart_straight_down_price string resource.
 */
package com.cytevan.core.business_center.models.mall;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.content.enums.CartItemType;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XDecimalUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;

public class CartItemModel extends BaseModel {
    private long count;
    private GoodsItemModel goods_item;
    private boolean is_selected;
    private int item_type;
    private double straight_down_price;
    private String premium_optional_id;
    private String gift_reach_id;
    private int origin_present_count;

    // temp
    private boolean isEditCheck;

    public CartItemType getCartItemType() {
        return CartItemType.getCartItemType(item_type);
    }

    public long getCount() {
        return count;
    }

    public String getGift_reach_id() {
        return XTextUtil.isEmpty(gift_reach_id, "");
    }

    public GoodsItemModel getGoods_item() {
        if (goods_item == null) {
            goods_item = new GoodsItemModel();
        }
        return goods_item;
    }

    public int getItem_type() {
        return item_type;
    }

    public int getOrigin_present_count() {
        return origin_present_count;
    }

    public String getPremium_optional_id() {
        return XTextUtil.isEmpty(premium_optional_id, "");
    }

    public String getStraightDownString() {
        // The value is negated before formatting, so a stored -5.0 reaches
        // XDecimalUtil.priceString as 5.0 and the resource supplies the surrounding wording. Call
        // this method when isStraightDown is true.
        return XResourcesUtil.getString(R.string.cart_straight_down_price, XDecimalUtil.priceString(-straight_down_price));
    }

    public double getStraight_down_price() {
        return straight_down_price;
    }

    public boolean isIs_selected() {
        return is_selected;
    }

    public boolean isStraightDown(){
        // Only strictly negative values count, so 0 and positive adjustments return false.
        return this.straight_down_price < 0;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public void setGoods_item(GoodsItemModel goods_item) {
        this.goods_item = goods_item;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    public boolean isEditCheck() {
        return isEditCheck;
    }

    public void setEditCheck(boolean editCheck) {
        isEditCheck = editCheck;
    }

    @Override
    public String tofieldString() {
        // The goods_item child list is a fixed literal rather than one built from GoodsItemModel.
        // A field added there must also be added here to appear in this list.
        return "count,item_type,straight_down_price," + getChildFields("goods_item", "item_id,app_route,origin_present_count,gift_reach_id,premium_optional_id,spec_select_mode,spec_key,goods_id,name,group_and_spec_name,is_on_sale,stock,sale_price,original_price,sale_mode,vip_price,image.m(320|webp),is_freebies,status,flash_sale.status");
    }

    @Override
    public String tofieldSpecialString() {
        return null;
    }
}

/*
 * Models a cart group: its cart items plus selection, countdown, discount, unit price, count,
 * promotion type and stock, tag image, title, status and route. If no list is set, getCart_items
 * creates and keeps an empty one, so it never returns null and callers may add to it. isEditCheck
 * is a local flag that only its getter and setter touch. tofieldString builds a comma-separated
 * field list from this class's own names, followed by a cart_items[] child section built from
 * CartItemModel's list.
 */
package com.cytevan.core.business_center.models.mall;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.util.ArrayList;
import java.util.List;

public class CartGroupModel extends BaseModel {
    private List<CartItemModel> cart_items;
    private boolean is_selected;
    private long count_down_time;
    private String group_id;
    private double discount_amount;
    private double group_unit_price;
    private long group_count;
    private String promotion_type;
    private String tag_image; // 标签icon
    private int group_status;
    private String title; // 标题
    private boolean can_return_separately;
    private String app_route;
    private long promotion_stock;
    // temp
    private boolean isEditCheck;

    public String getApp_route() {
        return XTextUtil.isEmpty(app_route, "");
    }

    public List<CartItemModel> getCart_items() {
        // Storing the new list makes later additions through the returned reference visible on the
        // model.
        if(cart_items == null){
            cart_items = new ArrayList<>();
        }
        return cart_items;
    }

    public long getCount_down_time() {
        return count_down_time;
    }

    public double getDiscount_amount() {
        return discount_amount;
    }

    public long getGroup_count() {
        return group_count;
    }

    public String getGroup_id() {
        return XTextUtil.isEmpty(group_id, "");
    }

    public int getGroup_status() {
        return group_status;
    }

    public double getGroup_unit_price() {
        return group_unit_price;
    }

    public long getPromotion_stock() {
        return promotion_stock;
    }

    public String getPromotion_type() {
        return XTextUtil.isEmpty(promotion_type, "");
    }

    public String getTag_image() {
        return XTextUtil.isEmpty(tag_image, "");
    }

    public String getTitle() {
        return XTextUtil.isEmpty(title, "");
    }

    public boolean is_selected() {
        return is_selected;
    }

    public void setApp_route(String app_route) {
        this.app_route = app_route;
    }

    public void setCart_items(List<CartItemModel> cart_items) {
        this.cart_items = cart_items;
    }

    public void setCount_down_time(long count_down_time) {
        this.count_down_time = count_down_time;
    }

    public void setDiscount_amount(double discount_amount) {
        this.discount_amount = discount_amount;
    }

    public void setTag_image(String tag_image) {
        this.tag_image = tag_image;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isEditCheck() {
        return isEditCheck;
    }

    public void setEditCheck(boolean editCheck) {
        isEditCheck = editCheck;
    }

    public boolean isCan_return_separately() {
        return can_return_separately;
    }

    public void setGroup_count(long group_count) {
        this.group_count = group_count;
    }

    @Override
    public String tofieldString() {
        // The comma before getChildFields joins the two parts. discount_amount, group_unit_price,
        // group_count and isEditCheck are not named in this list.
        return "tag_image,promotion_stock,group_id,promotion_type,group_unit_price,is_selected,title,group_status,can_return_separately,app_route,count_down_time,"+getChildFields("cart_items[]", tofieldToString(CartItemModel.class));
    }

    @Override
    public String tofieldSpecialString() {
        return null;
    }
}

/*
 * Holds badge counts for the current user: order states, cart, vouchers, favorites, coins,
 * assistant and secretary notices, and unread counts for comments, likes, followers, activity
 * notices, mall messages and the home feed. Every field is an int that stays 0 until it is set, so
 * a count missing from the data reads as zero. The two field-string methods currently build the
 * same comma-separated list of names.
 */
package com.cytevan.core.business_center.models;

import com.cytevan.core.business_center.models.base.BaseModel;

public class MessageCountModel extends BaseModel {
    /**
     * The fields are package-private, so code in this package can read and write them directly,
     * bypassing the accessors.
     */
    int order_unpaid;//未付款订单
    int order_unreceived;//待收货订单
    int orders_to_comment;//待评价订单
    int unread_secretary;//秘书通知
    int unread_assistant;//客服助手数量
    int cart;//购物车数量
    int voucher;//优惠券数量
    int collect;//收藏数量
    int coin;    //美币数量

    int unread_comment;
    int unread_praise;
    int unread_followers;
    int unread_activity_notice;
    int unread_mall_subscription;
    int unread_mall_promotion;
    int unread_mall_property;
    int unread_mall_waybill;
    int unread_home_feed;
    /**
     * Still present but deprecated. It is the only count left out of both field strings.
     */
    @Deprecated
    int unread_system;

    public int getCart() {
        return cart;
    }

    public int getCoin() {
        return coin;
    }

    public int getCollect() {
        return collect;
    }

    public int getOrder_unpaid() {
        return order_unpaid;
    }

    public int getOrder_unreceived() {
        return order_unreceived;
    }

    public int getOrders_to_comment() {
        return orders_to_comment;
    }

    public int getUnread_activity_notice() {
        return unread_activity_notice;
    }

    public int getUnread_assistant() {
        return unread_assistant;
    }

    public int getUnread_comment() {
        return unread_comment;
    }

    public int getUnread_followers() {
        return unread_followers;
    }

    public int getUnread_home_feed() {
        return unread_home_feed;
    }

    public int getUnread_mall_promotion() {
        return unread_mall_promotion;
    }

    public int getUnread_mall_property() {
        return unread_mall_property;
    }

    public int getUnread_mall_subscription() {
        return unread_mall_subscription;
    }

    public int getUnread_mall_waybill() {
        return unread_mall_waybill;
    }

    public int getUnread_praise() {
        return unread_praise;
    }

    public int getUnread_secretary() {
        return unread_secretary;
    }

    /**
     * Returns 0 unless setUnread_system or direct field access has stored a value.
     */
    public int getUnread_system() {
        return unread_system;
    }

    public int getVoucher() {
        return voucher;
    }

    /**
     * Setters exist for twelve of the nineteen counts. unread_secretary, unread_assistant,
     * voucher, collect, unread_mall_subscription, unread_mall_property and unread_mall_waybill
     * have only getters, so they change only through direct field access, including reflection.
     */
    public void setCart(int cart) {
        this.cart = cart;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setOrder_unpaid(int order_unpaid) {
        this.order_unpaid = order_unpaid;
    }

    public void setOrder_unreceived(int order_unreceived) {
        this.order_unreceived = order_unreceived;
    }

    public void setOrders_to_comment(int orders_to_comment) {
        this.orders_to_comment = orders_to_comment;
    }

    public void setUnread_activity_notice(int unread_activity_notice) {
        this.unread_activity_notice = unread_activity_notice;
    }

    public void setUnread_comment(int unread_comment) {
        this.unread_comment = unread_comment;
    }

    public void setUnread_followers(int unread_followers) {
        this.unread_followers = unread_followers;
    }

    public void setUnread_home_feed(int unread_home_feed) {
        this.unread_home_feed = unread_home_feed;
    }

    public void setUnread_mall_promotion(int unread_mall_promotion) {
        this.unread_mall_promotion = unread_mall_promotion;
    }

    public void setUnread_praise(int unread_praise) {
        this.unread_praise = unread_praise;
    }

    public void setUnread_system(int unread_system) {
        this.unread_system = unread_system;
    }

    @Override
    public String tofieldString() {
        // Lists eighteen field names separated by commas, covering every count except
        // unread_system. A newly added count field is not named unless it is appended here.
        return getStringBuilder()
               .append("unread_comment")
               .append(",")
               .append("unread_praise")
               .append(",")
               .append("unread_secretary")
               .append(",")
               .append("unread_assistant")
               .append(",")
               .append("order_unreceived")
               .append(",")
               .append("orders_to_comment")
               .append(",")
               .append("unread_followers")
               .append(",")
               .append("cart")
               .append(",")
               .append("order_unpaid")
               .append(",")
               .append("coin")
               .append(",")
               .append("voucher")
               .append(",")
               .append("collect")
               .append(",")
               .append("unread_mall_subscription")
               .append(",")
               .append("unread_mall_promotion")
               .append(",")
               .append("unread_mall_property")
               .append(",")
               .append("unread_mall_waybill")
               .append(",")
               .append("unread_home_feed")
               .append(",")
               .append("unread_activity_notice")
               .toString();
    }

    @Override
    public String tofieldSpecialString() {
        // Matches tofieldString name for name and in the same order. A count added to one list has
        // to be added to the other for both methods to keep returning the same string.
        return getStringBuilder()
                .append("unread_comment")
                .append(",")
                .append("unread_praise")
                .append(",")
                .append("unread_secretary")
                .append(",")
                .append("unread_assistant")
                .append(",")
                .append("order_unreceived")
                .append(",")
                .append("orders_to_comment")
                .append(",")
                .append("unread_followers")
                .append(",")
                .append("cart")
                .append(",")
                .append("order_unpaid")
                .append(",")
                .append("coin")
                .append(",")
                .append("voucher")
                .append(",")
                .append("collect")
                .append(",")
                .append("unread_mall_subscription")
                .append(",")
                .append("unread_mall_promotion")
                .append(",")
                .append("unread_mall_property")
                .append(",")
                .append("unread_mall_waybill")
                .append(",")
                .append("unread_home_feed")
                .append(",")
                .append("unread_activity_notice")
                .toString();
    }
}

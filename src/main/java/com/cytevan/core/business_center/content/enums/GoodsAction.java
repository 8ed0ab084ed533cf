/*
 * Lists the actions a goods page can trigger, from flash-sale qualification and deposit payment to
 * cart adds and stock or sale reminders.
 */
package com.cytevan.core.business_center.content.enums;

public enum GoodsAction {
    /***
     * 限时购资格审核
     */
    flashsale_qualify,
    /***
     * 定金支付
     */
    deposit_pay,
    /***
     * 加入购物车
     */
    add_cart,
    /***
     * 不是限时购商品
     */
    to_normal,
    /***
     * 限时购定制订阅
     */
    flash_sale_subscriptions,
    /***
     * 到货提醒
     */
    on_sale_subscriptions,
    /***
     * 补货提醒
     */
    replenishment_subscriptions;
}

/*
 * Enumerates the operations that can be taken on an order, including cancel, pay, refund, comment,
 * recycle and shipping steps, with separate deposit, final-payment and presale variants.
 * getOrderAction turns a server key into one of these constants.
 */
package com.cytevan.core.business_center.content.enums;

public enum OrderAction {
    //订单操作
    default_action,

    cancel_unpaid,

    cancel_paid,

    deposit_cancel,

    final_payment_cancel,

    watch_receipt,

    refund,

    buy,

    buy_package,

    modify,

    final_payment_modify,

    deposit_pay,

    pay,

    final_payment_pay,

    final_payment_preview,

    presale_comment,

    comment,

    progress_package,

    presale_progress_package,

    recycle_order,

    recycle_presale_order,

    comment_package,

    finish_shipping_package,

    finish_shipping;

    /**
     * A null key returns default_action.
     */
    public static OrderAction getOrderAction(String key) {
        if (key == null)
            return default_action;

        OrderAction[] temp = OrderAction.values();
        OrderAction result;
        for (OrderAction aTemp : temp) {
            result = aTemp;
            // The key is lowercased before comparison, and every constant name is lowercase, so
            // "PAY" and "pay" both resolve to pay. A key that matches no name falls through to
            // default_action rather than throwing the way valueOf alone would.
            if (result.name().equals(key.toLowerCase())) {
                result = valueOf(key.toLowerCase());
                return result;
            }
        }
        return default_action;
    }
}

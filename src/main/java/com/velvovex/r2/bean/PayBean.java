/*
 * Holds the order id and order type that an H5 page passes to start paying a mall order; neither
 * string is checked here.
 */
package com.velvovex.r2.bean;

/**
 * H5 发起商城订单支付的参数：订单 id 与订单类型（normal、deposit、finalPayment）
 */
public class PayBean {
    private String orderId;
    private String orderType;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}

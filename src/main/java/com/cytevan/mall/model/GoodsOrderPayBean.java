package com.cytevan.mall.model;

import java.io.Serializable;

/**
 * An order to pay from a web page: the key its id is sent under (order_id, presale_order_id or
 * final_payment_order_id), the id, the price, and whether cash on delivery is allowed (with the
 * reason when it is not).
 */
public class GoodsOrderPayBean implements Serializable {
    public String idKey;
    public String orderId;
    public double payPrice;
    public boolean canCod;
    public String cannotCodReason;

    public GoodsOrderPayBean(String idKey, String orderId, double payPrice, boolean canCod, String cannotCodReason) {
        this.idKey = idKey;
        this.orderId = orderId;
        this.payPrice = payPrice;
        this.canCod = canCod;
        this.cannotCodReason = cannotCodReason;
    }
}

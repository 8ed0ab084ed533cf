package com.cytevan.mall.interfaces;

import com.cytevan.mall.model.OrderPackageModel;

/**
 * Confirm receipt of one package of an order.
 */
public interface OnFinishShippingActionListener {
    void doAction(OrderPackageModel model);
}

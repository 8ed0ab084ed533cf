/*
 * Callbacks for paying with a chosen PayType, cancelling, or changing pay type.
 */
package com.cytevan.core.business_center.interfaces;

import com.cytevan.core.business_center.utils.pay.PayType;

public interface OnPayActionListener {
    void toPay(PayType payType);
    void cancelPay();
    void toChangePayType();
}

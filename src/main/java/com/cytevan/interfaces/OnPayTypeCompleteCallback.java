/*
 * Callback reporting either a completed payment with its type, or a failure code and message.
 */
package com.cytevan.interfaces;

import com.cytevan.utils.pay.PayType;

public interface OnPayTypeCompleteCallback {
    void successPay(PayType mPayType);
    void failPay(String code,String message);

}

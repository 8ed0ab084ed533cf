/*
 * Reports a payment's outcome: success, or failure with error code and message.
 */
package com.cytevan.core.business_center.interfaces;

public interface OnPayCallback {
    void successPay();
    void failPay(String errorCode, String errorMsg);
}

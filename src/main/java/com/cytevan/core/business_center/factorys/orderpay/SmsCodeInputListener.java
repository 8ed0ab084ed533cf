/*
 * Bridges the verification-code dialog to the wallet payment: when the input view reports a code,
 * it pays with the id held by the subscriber and that code.
 */
package com.cytevan.core.business_center.factorys.orderpay;

import com.cytevan.core.business_center.dialog.VerifyCodeDialog;
import com.cytevan.core.business_center.views.InputCodeView;

class SmsCodeInputListener implements InputCodeView.InputCodeListener {
    final SmsCodeSubscriber subscriber;
    final VerifyCodeDialog dialog;
    SmsCodeInputListener(SmsCodeSubscriber subscriber, VerifyCodeDialog dialog){
        this.subscriber = subscriber;
        this.dialog = dialog;
    }
    @Override
    public void success(String code) {
        subscriber.walletPay.verifyAndPay(subscriber.value, code, dialog);
    }
}

/*
 * Handles the reply to the wallet SMS code request. While waiting, it shows the progress dialog.
 * It then records the request time, opens a VerifyCodeDialog that shows the masked phone number,
 * and wires its input to WalletOrderPay.verifyAndPay. The progress dialog lives on WalletOrderPay,
 * so both network steps reuse one instance.
 */
package com.cytevan.core.business_center.factorys.orderpay;

import com.cytevan.core.business_center.dialog.VerifyCodeDialog;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XToastUtil;

class SmsCodeSubscriber extends RxSubscriber<Boolean> {
    final WalletOrderPay walletPay;
    /**
     * The payment id, later passed to verifyAndPay.
     */
    final String value;

    SmsCodeSubscriber(WalletOrderPay walletPay, String value) {
        this.walletPay = walletPay;
        this.value = value;
    }
    @Override
    protected void onComplete() {
        super.onComplete();
        walletPay.progressDialog.dismiss();
    }
    @Override
    protected void onError(int code,String msg){
        super.onError(code,msg);
        walletPay.progressDialog.dismiss();
        XToastUtil.showToast(msg);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (walletPay.progressDialog == null) {
            walletPay.progressDialog = XAlertDialogUtil.progressDialog(walletPay.activity, "加载中", null);
        }
        walletPay.progressDialog.show();
    }
    @Override
    public void onNext(Boolean result) {

        UserDataUtil.getInstance().setSmsReqTime(System.currentTimeMillis());
        String phoneStr = UserDataUtil.getInstance().getUserData().getPhone();
        // Numbers longer than seven characters keep the first three and everything from index 7,
        // e.g. 12345678901 becomes 123****8901; shorter ones are shown whole.
        if(phoneStr.length() > 7){
            phoneStr = phoneStr.substring(0,3) + "****" + phoneStr.substring(7);
        }
        VerifyCodeDialog dialog = new VerifyCodeDialog(walletPay.activity);
        dialog.setTitle("使用钱包支付，需要验证码");

        dialog.setUsage("wallet");
        dialog.setDesc("已发送到注册手机号：" + phoneStr);
        dialog.setListener(new SmsCodeInputListener(this, dialog));
        dialog.showDialog();
    }
}

/*
 * Picks an OrderPayCompat implementation for a PayType and starts payment with the key and value
 * from the PayBean. Results that come back through activity results are turned into calls on the
 * same OnPayCallback. setOnPayCallback must run before toPay, because toPay hands the callback
 * reference held at that moment to the new pay object, and a later setOnPayCallback only changes
 * this helper's field. onDestroy releases the current pay object.
 */
package com.cytevan.mall.factory;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.cytevan.core.business_center.factorys.orderpay.AliMallOrderPay;
import com.cytevan.core.business_center.factorys.orderpay.OrderPayCompat;
import com.cytevan.core.business_center.factorys.orderpay.UnionOrderPay;
import com.cytevan.core.business_center.factorys.orderpay.WalletOrderPay;
import com.cytevan.core.business_center.factorys.orderpay.WechatOrderPay;
import com.cytevan.core.business_center.interfaces.OnPayCallback;
import com.cytevan.core.business_center.utils.pay.PayType;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.mall.factory.orderpay.CODOrderPay;
import com.cytevan.mall.factory.orderpay.PresaleFinalPaymentCODOrderPay;

public class PaymentMethodHelper {
    private Activity activity;
    private OrderPayCompat orderPay;
    private OnPayCallback payCallback;
    private PayBean payBean;

    /**
     * key and value are handed to initPay of whichever pay object toPay creates.
     */
    public static class PayBean {
        public String key;
        public String value;
        public String param;

        public PayBean() {}

        public PayBean(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    public PaymentMethodHelper(Activity activity, PayBean payBean) {
        this.activity = activity;
        this.payBean = payBean;
    }

    /**
     * Reads the "pay_result" extra and matches it without regard to case. "success" calls
     * successPay, while "fail" and "cancel" both call failPay with code "0" and different
     * messages. Any other value, an empty result, missing data or no registered callback does
     * nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        //根据支付返回的结果，调用回调
        String result = data.getStringExtra("pay_result");
        if (XTextUtil.isEmpty(result)) {
            //如果 result为空,不做任何动作
            return;
        }
        if (payCallback == null) {
            return;
        }
        if (result.equalsIgnoreCase("success")) {
            payCallback.successPay();
        } else if (result.equalsIgnoreCase("fail")) {
            payCallback.failPay("0", "支付失败！");
        } else if (result.equalsIgnoreCase("cancel")) {
            payCallback.failPay("0", "用户取消了支付");
        }
    }

    /**
     * Clearing the field after onDestroy means a later toPay must create a new pay object.
     */
    public void onDestroy() {
        if (orderPay != null) {
            orderPay.onDestroy();
            orderPay = null;
        }
    }

    public void setOnPayCallback(OnPayCallback callback) {
        this.payCallback = callback;
    }

    /**
     * data is used only for AliHuaBeiFenQqi, where it goes to AliMallOrderPay as its third
     * argument. The three Alipay cases differ only in the method string they pass.
     */
    public void toPay(PayType payType, @Nullable String data) {
        switch (payType) {
            case Ali:
                orderPay = new AliMallOrderPay(activity, "alipay", null);
                break;
            case AliHuaBei:
                orderPay = new AliMallOrderPay(activity, "alipay_hb", null);
                break;
            case AliHuaBeiFenQqi:
                orderPay = new AliMallOrderPay(activity, "alipay_hb_fq", data);
                break;
            case Wechat:
                orderPay = new WechatOrderPay(activity);
                break;
            case Union:
                orderPay = new UnionOrderPay(activity);
                break;
            case COD:
                orderPay = new CODOrderPay(activity);
                break;
            case FinalPaymentCOD:
                orderPay = new PresaleFinalPaymentCODOrderPay(activity);
                break;
            case Wallet:
                orderPay = new WalletOrderPay(activity);
                break;
        }
        if (orderPay == null) {
            return;
        }
        // The callback is attached before initPay so that implementations which report
        // synchronously or asynchronously both reach it.
        orderPay.setPayCompleteCallback(payCallback);
        // Without a PayBean, initPay is never called and payment does not start.
        if (payBean != null) {
            orderPay.initPay(payBean.key, payBean.value);
        }
    }
}

/*
 * Requests Alipay payment data from the server for one order and hands it to AliPay to run the
 * payment. initPay builds a request from the id, payMethod and an optional extraParam, then shows
 * a progress dialog. The shared callback either starts AliPay or reports the error, and the dialog
 * is dismissed when the HTTP call completes. The callback set through setPayCompleteCallback goes
 * straight to AliPay, so SDK success and failure reach the caller without passing through this
 * class.
 */
package com.cytevan.core.business_center.factorys.orderpay;

import android.app.Activity;

import androidx.collection.ArrayMap;

import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.business_center.factorys.orderpay.pay.AliPay;
import com.cytevan.core.business_center.models.mall.AliPayInfoModelResult;
import com.cytevan.core.business_center.network.PayApi;
import com.cytevan.core.business_center.network.base.retrofit.CallbackResponseHandler;
import com.cytevan.core.business_center.utils.pay.PayType;
import com.cytevan.core.support.utils.XTextUtil;

public class AliMallOrderPay extends OrderPayCompat {
    AliPay aliPay;
    /**
     * Reused by every request and cleared first, so keys from a previous call never carry into the
     * next one.
     */
    ArrayMap<String, String> params = new ArrayMap<>();
    CallbackResponseHandler<AliPayInfoModelResult> callback = new CallbackResponseHandler<AliPayInfoModelResult>(AliPayInfoModelResult.class) {
        @Override
        public void onJsonDataSuccess(AliPayInfoModelResult aliPayInfo) {
            // Created on the first successful response and reused after that until onDestroy drops
            // it.
            if (aliPay == null) aliPay = new AliPay(activity);
            aliPay.initPayData(aliPayInfo, payCompleteCallback);
            aliPay.playPay();
        }

        @Override
        public boolean onError(int code, String msg) {
            if (payCompleteCallback != null) payCompleteCallback.failPay(code + "", msg);
            return super.onError(code, msg);
        }

        @Override
        public void onHttpComplete() {
            if (activity != null && activity instanceof BusinessBaseActivity) {
                ((BusinessBaseActivity) activity).dismissProgressDialog();
            }
            super.onHttpComplete();
        }
    };

    private String payMethod = "alipay";

    private String extraParam = "";

    public AliMallOrderPay(Activity activity, String payMethod, String extraParam) {
        super(activity);

        this.payMethod = payMethod;
        this.extraParam = extraParam;
    }

    /**
     * idKey is sent as is, with no check against the known key constants; an empty id returns
     * before any dialog is shown or any callback fires.
     */
    void requestPay(String idKey, String id) {
        if (XTextUtil.isEmpty(id)) return;

        if (activity instanceof BusinessBaseActivity) {
            ((BusinessBaseActivity) activity).showProgressDialog(activity, "请稍候...", null);
        }
        params.clear();
        params.put(idKey, id);

        params.put("type", payMethod);
        if (!XTextUtil.isEmpty(extraParam)) {
            params.put("param", extraParam);
        }

        PayApi.getAliPay(activity, params, callback);
    }

    @Override
    public void initPay(String idKey, String id) {
        requestPay(idKey, id);
    }

    @Override
    public void onDestroy() {
        if (aliPay != null) {
            aliPay.onDestroy();
            aliPay = null;
        }
    }

    @Override
    public PayType getPayType() {
        return PayType.Ali;
    }
}

/*
 * Fetches Alipay payment data for an order, presale, final-payment or package id and runs it
 * through AliPay. The class passes itself to AliPay as the OnPayCallback, so SDK results come back
 * to successPay and failPay here. Those forward to payCompleteCallback when one is set. Server
 * errors are forwarded by the callback's onError, and the progress dialog opened in requestPay is
 * closed in onHttpComplete.
 */
package com.cytevan.core.business_center.factorys.orderpay;

import android.app.Activity;

import androidx.collection.ArrayMap;

import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.business_center.factorys.orderpay.pay.AliPay;
import com.cytevan.core.business_center.interfaces.OnPayCallback;
import com.cytevan.core.business_center.models.mall.AliPayInfoModelResult;
import com.cytevan.core.business_center.network.PayApi;
import com.cytevan.core.business_center.network.base.retrofit.CallbackResponseHandler;
import com.cytevan.core.business_center.utils.pay.PayType;
import com.cytevan.core.support.utils.XTextUtil;

public class AliOrderPay extends OrderPayCompat implements OnPayCallback {
    AliPay aliPay;

    /**
     * Cleared before each order-type request; the package path does not use it.
     */
    ArrayMap<String, String> params = new ArrayMap<>();
    CallbackResponseHandler<AliPayInfoModelResult> callback = new CallbackResponseHandler<AliPayInfoModelResult>(AliPayInfoModelResult.class) {
        @Override
        public void onJsonDataSuccess(AliPayInfoModelResult aliPayInfo) {
            // Created lazily on the first successful response and kept for later payments until
            // onDestroy.
            if (aliPay == null) aliPay = new AliPay(activity);
            // Passing this instead of payCompleteCallback routes results through the null-checked
            // forwards below.
            aliPay.initPayData(aliPayInfo, AliOrderPay.this);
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


    public AliOrderPay(Activity activity) {
        super(activity);
    }

    void requestPay(String idKey, String id) {
        // An empty id returns silently, with no dialog, no request and no callback.
        if (XTextUtil.isEmpty(id)) return;

        if (activity instanceof BusinessBaseActivity) {
            ((BusinessBaseActivity) activity).showProgressDialog(activity, "请稍候...", null);
        }

        // A null idKey throws NullPointerException here. Any key not listed sends no request; the
        // dialog shown above is dismissed and failure is reported.
        switch (idKey) {
            case ORDER_ID:
            case PRESALE_ORDER_ID:
            case FINAL_PAYMENT_ORDER_ID:
            {
                // The idKey itself becomes the parameter name; for example, key ORDER_ID with id
                // 42 sends order_id=42.
                params.clear();
                params.put(idKey, id);
                PayApi.getAliPay(activity, params, callback);
                break;
            }
            case PACKAGE_ID: {
                // Package payments use their own endpoint, which takes the id directly.
                PayApi.getPackageAliPay(activity, id, callback);
                break;
            }
            default: {
                if (activity instanceof BusinessBaseActivity) {
                    ((BusinessBaseActivity) activity).dismissProgressDialog();
                }
                failPay("", "不支持的支付类型");
                break;
            }
        }
    }

    /**
     * Both forwards drop the result when no callback was set.
     */
    @Override
    public void successPay() {
        if (payCompleteCallback != null) {
            payCompleteCallback.successPay();
        }
    }

    @Override
    public void failPay(String payCode, String msg) {
        if (payCompleteCallback != null) {
            payCompleteCallback.failPay(payCode, msg);
        }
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

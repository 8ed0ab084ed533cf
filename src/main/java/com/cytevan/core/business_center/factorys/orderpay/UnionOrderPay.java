/*
 * Fetches UnionPay payment data for an order, presale, final-payment or package id and runs it
 * through UnionPay. The class passes itself as the OnPayCallback, so SDK results reach successPay
 * and failPay here. Those forward to payCompleteCallback when one is set. Server errors go out
 * through the callback's onError, and the dialog shown in requestPay closes in onHttpComplete.
 */
package com.cytevan.core.business_center.factorys.orderpay;

import android.app.Activity;

import androidx.collection.ArrayMap;

import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.business_center.factorys.orderpay.pay.UnionPay;
import com.cytevan.core.business_center.interfaces.OnPayCallback;
import com.cytevan.core.business_center.models.mall.UnionPayInfoModelResult;
import com.cytevan.core.business_center.network.PayApi;
import com.cytevan.core.business_center.network.base.retrofit.CallbackResponseHandler;
import com.cytevan.core.business_center.utils.pay.PayType;
import com.cytevan.core.support.utils.XTextUtil;

public class UnionOrderPay extends OrderPayCompat implements OnPayCallback {
    UnionPay unionPay;

    /**
     * Shared across requests and cleared before each order-type call; the package path leaves it
     * unused.
     */
    ArrayMap<String, String> params = new ArrayMap<>();
    CallbackResponseHandler<UnionPayInfoModelResult> callback = new CallbackResponseHandler<UnionPayInfoModelResult>(UnionPayInfoModelResult.class) {
        @Override
        public void onJsonDataSuccess(UnionPayInfoModelResult unionPayInfo) {
            // Created lazily and kept until onDestroy, even when the check below then rejects the
            // response.
            if (unionPay == null) unionPay = new UnionPay(activity);
            // With an empty order_tn, no payment starts and failure is reported.
            if (XTextUtil.isEmpty(unionPayInfo.getOrder_tn())) {
                failPay("", "订单号为空");
                return;
            }
            unionPay.initPayData(unionPayInfo, UnionOrderPay.this);
            unionPay.playPay();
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


    public UnionOrderPay(Activity activity) {
        super(activity);
    }

    void requestPay(String idKey, String id) {
        // An empty id returns before any dialog, request or callback.
        if (XTextUtil.isEmpty(id)) return;

        if (activity instanceof BusinessBaseActivity) {
            ((BusinessBaseActivity) activity).showProgressDialog(activity, "请稍候...", null);
        }

        // A null idKey throws NullPointerException. Unlisted keys send no request; the progress
        // dialog is dismissed and failure is reported.
        switch (idKey) {
            case ORDER_ID:
            case PRESALE_ORDER_ID:
            case FINAL_PAYMENT_ORDER_ID:
            {
                // Clearing first drops the key from an earlier call, so only one id key is sent;
                // for example, PRESALE_ORDER_ID with id 7 sends presale_order_id=7 alone.
                params.clear();
                params.put(idKey, id);
                PayApi.getUnionPay(activity, params, callback);
                break;
            }
            case PACKAGE_ID: {
                // Package payments use a separate endpoint that takes the id itself.
                PayApi.getPackageUnionPay(activity, id, callback);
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
     * successPay and failPay forward only when a callback was set; otherwise the result is
     * dropped.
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
        // Releases the payment object and clears it so the next response builds a new one.
        if (unionPay != null) {
            unionPay.onDestroy();
            unionPay = null;
        }
    }

    @Override
    public PayType getPayType() {
        return PayType.Union;
    }
}

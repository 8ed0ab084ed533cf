/*
 * Starts a WeChat payment for an order and relays its result. initPay hands a type and id to
 * requestPrepay, which shows a progress dialog on BusinessBaseActivity hosts and asks PayApi for
 * prepay data. On success, the shared callback creates one WechatPay if needed, gives it the
 * response with this object as its OnPayCallback, and launches the payment. The WeChat result
 * returns through successPay or failPay, which forward to payCompleteCallback when it is set. HTTP
 * errors also reach payCompleteCallback, the dialog closes when the request completes, and
 * onDestroy releases the WechatPay.
 */
package com.cytevan.core.business_center.factorys.orderpay;

import android.app.Activity;

import androidx.collection.ArrayMap;

import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.business_center.factorys.orderpay.pay.WechatPay;
import com.cytevan.core.business_center.interfaces.OnPayCallback;
import com.cytevan.core.business_center.models.mall.WechatPayInfoModelResult;
import com.cytevan.core.business_center.network.PayApi;
import com.cytevan.core.business_center.network.base.retrofit.CallbackResponseHandler;
import com.cytevan.core.business_center.utils.pay.PayType;
import com.cytevan.core.support.utils.XTextUtil;

public class WechatOrderPay extends OrderPayCompat implements OnPayCallback {

    /**
     * Created on the first successful prepay response and reused for later payments until
     * onDestroy clears it.
     */
    WechatPay wechatPay;
    /**
     * One map is reused across requests and cleared before each put, so only the current type and
     * id pair is sent.
     */
    ArrayMap<String, String> requestParams = new ArrayMap<>();

    public WechatOrderPay(Activity activity) {
        super(activity);
    }

    /**
     * Both endpoints share this handler, so order and package requests succeed, fail and close the
     * dialog the same way.
     */
    CallbackResponseHandler wechatPayCallback = new CallbackResponseHandler<WechatPayInfoModelResult>(WechatPayInfoModelResult.class) {

        @Override
        public void onJsonDataSuccess(WechatPayInfoModelResult response) {
            if (wechatPay == null) {
                wechatPay = new WechatPay(activity);
            }
            wechatPay.initPayData(response, WechatOrderPay.this);
            wechatPay.playPay();
        }

        @Override
        public boolean onError(int errorCode, String errorMessage) {
            // The numeric code becomes a string, so 500 is reported as "500"; the caller is told
            // first, then the base handler's return value is passed on.
            if (payCompleteCallback != null) {
                payCompleteCallback.failPay(errorCode + "", errorMessage);
            }
            return super.onError(errorCode, errorMessage);
        }

        @Override
        public void onHttpComplete() {
            // The dialog closes here whether the request succeeded or failed.
            if (activity != null && activity instanceof BusinessBaseActivity) {
                ((BusinessBaseActivity) activity).dismissProgressDialog();
            }
            super.onHttpComplete();
        }
    };


    void requestPrepay(String type, String id) {
        // An empty id returns before any dialog or callback, so the caller gets no success or
        // failure at all.
        if (XTextUtil.isEmpty(id)) {
            return;
        }

        if (activity instanceof BusinessBaseActivity) {
            ((BusinessBaseActivity) activity).showProgressDialog(activity, "请稍候...", null);
        }
        // The three order id types use the map endpoint keyed by the type name; package_id has its
        // own endpoint; other types make no request, close the dialog and report failure.
        if (type.equals("order_id") || type.equals("presale_order_id") || type.equals("final_payment_order_id")) {
            // Clearing first keeps a key from an earlier order type from being sent with this one.
            requestParams.clear();
            requestParams.put(type, id);
            PayApi.getWechatPay(activity, requestParams, wechatPayCallback);
        } else if (type.equals("package_id")) {
            PayApi.getPackageWechatPay(activity, id, wechatPayCallback);
        } else {
            if (activity instanceof BusinessBaseActivity) {
                ((BusinessBaseActivity) activity).dismissProgressDialog();
            }
            // An unsupported type is reported with an empty error code.
            failPay("", "不支持的支付类型");
        }
    }

    @Override
    public void successPay() {
        if (payCompleteCallback != null) {
            payCompleteCallback.successPay();
        }
    }

    @Override
    public void failPay(String errorCode, String errorMessage) {
        if (payCompleteCallback != null) {
            payCompleteCallback.failPay(errorCode, errorMessage);
        }
    }

    @Override
    public PayType getPayType() {
        return PayType.Wechat;
    }

    @Override
    public void initPay(String type, String id) {
        // The request is asynchronous, so the outcome arrives later through successPay or failPay.
        requestPrepay(type, id);
    }

    @Override
    public void onDestroy() {
        if (wechatPay != null) {
            // Lets WechatPay stop listening for results; nulling the field makes the next prepay
            // success build a fresh instance.
            wechatPay.onDestroy();
            wechatPay = null;
        }
    }
}

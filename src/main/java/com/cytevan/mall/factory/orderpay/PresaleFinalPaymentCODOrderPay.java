/*
 * Cash-on-delivery payment for the final payment of a presale order. initPay builds an RxRetrofit
 * client bound to the activity, loads the request from
 * PreSaleApi.putPreSaleFinalPaymentOrdersCOD(value), shows a progress dialog for
 * BusinessBaseActivity hosts while the request runs, and reports success or failure to
 * payCompleteCallback. keyName is not read.
 */
package com.cytevan.mall.factory.orderpay;

import android.app.Activity;

import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.business_center.factorys.orderpay.OrderPayCompat;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.pay.PayType;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.mall.network.PreSaleApi;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PresaleFinalPaymentCODOrderPay extends OrderPayCompat {
    public PresaleFinalPaymentCODOrderPay(Activity activity) {
        super(activity);
    }

    @Override
    public void initPay(String keyName, String value) {
        // An empty value returns before any dialog or request, so the callback receives no result.
        if (XTextUtil.isEmpty(value)) {
            return;
        }
        if (activity instanceof BusinessBaseActivity) {
            ((BusinessBaseActivity) activity).showProgressDialog(activity, "请稍候...", null);
        }
        // The client is built from the activity for each call and is not kept.
        RxRetrofit
                .Builder
                .newBuilder(activity)
                .build()
                .load(PreSaleApi.putPreSaleFinalPaymentOrdersCOD(value))
                .compose(RxHelper.applySchedule())
                .subscribe(new RxSubscriber<Void>() {
                    @Override
                    protected void onError(int code, String msg) {
                        // The base handler runs first, then the failure is passed on with the code
                        // as a string, for example 404 becomes "404".
                        super.onError(code, msg);
                        if (payCompleteCallback != null) {
                            payCompleteCallback.failPay(code + "", msg);
                        }
                    }

                    @Override
                    protected void onFinally() {
                        super.onFinally();
                        // The dialog is dismissed whenever the host is a BusinessBaseActivity,
                        // whatever the request's outcome.
                        if (activity instanceof BusinessBaseActivity) {
                            ((BusinessBaseActivity) activity).dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        if (payCompleteCallback != null) {
                            payCompleteCallback.successPay();
                        }
                    }
                });
    }

    @Override
    public PayType getPayType() {
        return PayType.FinalPaymentCOD;
    }

    /**
     * Holds no resources of its own, so there is nothing to release.
     */
    @Override
    public void onDestroy() {

    }

    @Retention(RetentionPolicy.SOURCE)
    @interface IDKeyCOD {
    }
}

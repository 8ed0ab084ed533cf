/*
 * Cash-on-delivery implementation of OrderPayCompat. initPay marks the order named by value as COD
 * through updateOrderCOD(value, true), shows a progress dialog while the request runs, and reports
 * the outcome to payCompleteCallback. keyName is not read.
 */
package com.cytevan.mall.factory.orderpay;

import android.app.Activity;

import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.business_center.factorys.orderpay.OrderPayCompat;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.pay.PayType;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.mall.data.repository.OrderDataSource;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CODOrderPay extends OrderPayCompat {
    public CODOrderPay(Activity activity) {
        super(activity);
    }

    @Override
    public void initPay(String keyName, String value) {
        // An empty value returns before any dialog or request, so the callback receives no result.
        if (XTextUtil.isEmpty(value)) {
            return;
        }
        // The dialog is shown only when the host is a BusinessBaseActivity, since that type
        // provides the show and dismiss methods.
        if (activity instanceof BusinessBaseActivity) {
            ((BusinessBaseActivity) activity).showProgressDialog(activity, "请稍候...", null);
        }
        OrderDataSource
                .Factory
                .get()
                .updateOrderCOD(value, true)
                .compose(RxHelper.applySchedule())
                .subscribe(new RxSubscriber<Void>() {
                    @Override
                    protected void onError(int code, String msg) {
                        if (payCompleteCallback != null) {
                            // The numeric error code is turned into a string, for example 500
                            // becomes "500", to fit failPay's signature.
                            payCompleteCallback.failPay(code + "", msg);
                        }
                    }

                    @Override
                    protected void onFinally() {
                        super.onFinally();
                        // The isFinishing check skips dismissing the dialog on an activity that is
                        // already closing.
                        if (activity instanceof BusinessBaseActivity && !activity.isFinishing()) {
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
        return PayType.COD;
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

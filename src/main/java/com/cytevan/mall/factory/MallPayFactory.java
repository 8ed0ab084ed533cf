/*
 * showCustomPayPopupWindow opens the pay type window for a GoodsOrderPayBean. Cancelling the
 * window reports onCancel, while choosing a type hands off to pay, which builds a
 * PaymentMethodHelper for the order's id key and id and routes its success and failure to
 * OnCustomPayListener. Each factory keeps only its latest window and helper, and a new payment
 * destroys the previous helper first.
 */
package com.cytevan.mall.factory;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.cytevan.core.business_center.interfaces.OnPayCallback;
import com.cytevan.core.business_center.utils.pay.PayType;
import com.cytevan.core.business_center.widgets.popup.pay.PayTypePopupWindow;
import com.cytevan.mall.model.GoodsOrderPayBean;

/**
 * Pays a mall order for a web page: shows the pay type window over the anchor view (cash on
 * delivery as the order allows), then pays the order with the chosen channel through
 * PaymentMethodHelper and tells the listener how it ended.
 */
public class MallPayFactory {

    public interface OnCustomPayListener {
        void onSuccess();

        void onFail(String msg);

        void onCancel();
    }

    private final Activity activity;
    private final View anchorView;
    private PayTypePopupWindow payTypePopupWindow;
    private PaymentMethodHelper paymentMethodHelper;

    public MallPayFactory(Activity activity, View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
    }

    public void showCustomPayPopupWindow(final GoodsOrderPayBean payBean, final OnCustomPayListener listener) {
        // With no live activity, anchor or order, nothing is shown and the listener is never
        // called.
        if (activity == null || activity.isFinishing() || anchorView == null || payBean == null) {
            return;
        }
        payTypePopupWindow = new PayTypePopupWindow(activity);
        // Whether cash on delivery is offered, and the reason shown when it is not, both come from
        // the order.
        payTypePopupWindow.setCanCOD(payBean.canCod, payBean.cannotCodReason);
        payTypePopupWindow.setOnPayTypeListener(new PayTypePopupWindow.OnPayTypeListener() {
            @Override
            public void cancel(boolean isDialod) {
                if (listener != null) listener.onCancel();
            }

            @Override
            public void selectedType(PayType type) {
                pay(payBean, type, listener);
            }
        });
        payTypePopupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }

    private void pay(GoodsOrderPayBean payBean, PayType type, final OnCustomPayListener listener) {
        // A later choice replaces the earlier helper, which is destroyed before the new one is
        // built.
        if (paymentMethodHelper != null) {
            paymentMethodHelper.onDestroy();
        }
        paymentMethodHelper = new PaymentMethodHelper(activity, new PaymentMethodHelper.PayBean(payBean.idKey, payBean.orderId));
        paymentMethodHelper.setOnPayCallback(new OnPayCallback() {
            @Override
            public void successPay() {
                if (listener != null) listener.onSuccess();
            }

            @Override
            public void failPay(String errorCode, String errorMsg) {
                // Only the message reaches the listener; the error code is dropped.
                if (listener != null) listener.onFail(errorMsg);
            }
        });
        paymentMethodHelper.toPay(type, null);
    }
}

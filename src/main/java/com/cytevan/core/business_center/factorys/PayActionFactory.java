package com.cytevan.core.business_center.factorys;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.cytevan.core.business_center.factorys.orderpay.AliOrderPay;
import com.cytevan.core.business_center.factorys.orderpay.OrderPayCompat;
import com.cytevan.core.business_center.factorys.orderpay.UnionOrderPay;
import com.cytevan.core.business_center.factorys.orderpay.WechatOrderPay;
import com.cytevan.core.business_center.factorys.orderpay.beans.DiamondPackagePayBean;
import com.cytevan.core.business_center.interfaces.OnPayActionListener;
import com.cytevan.core.business_center.interfaces.OnPayCallback;
import com.cytevan.core.business_center.utils.pay.PayType;
import com.cytevan.core.business_center.widgets.popup.pay.PayPopupWindow;
import com.cytevan.core.business_center.widgets.popup.pay.PayTypePopupWindow;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;

/**
 * Buys a diamond coin package: shows the pay window (price and pay type, WeChat by default; the
 * type window changes it) over the anchor view, then pays the package with the chosen channel.
 * The listener hears when paying starts and when the package is paid; a failure is toasted.
 */
public class PayActionFactory implements OnPayActionListener, OnPayCallback {

    /** The request code of UnionPay's result (the plug-in answers through onActivityResult). */
    private static final int UNION_PAY_REQUEST_CODE = 10;

    public interface OnPayPopupListener {
        void onPaying(PayType type);

        void onPayComplete(PayType type);
    }

    private Activity activity;
    private View anchorView;
    private PayPopupWindow payPopupWindow;
    private PayTypePopupWindow payTypePopupWindow;
    private OrderPayCompat orderPay;
    private DiamondPackagePayBean payBean;
    private OnPayPopupListener listener;
    private PayType payType = PayType.Wechat;

    public PayActionFactory(Activity activity, View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
    }

    public void showPayPopupWindow(DiamondPackagePayBean payBean, OnPayPopupListener listener) {
        if (activity == null || activity.isFinishing() || anchorView == null || payBean == null) {
            return;
        }
        this.payBean = payBean;
        this.listener = listener;
        if (payPopupWindow == null) {
            payPopupWindow = new PayPopupWindow(activity);
            payPopupWindow.setOnPayListener(this);
        }
        payPopupWindow.setPayType(payType);
        payPopupWindow.setPrice(payBean.price);
        payPopupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    }

    @Override
    public void toPay(PayType type) {
        if (payBean == null || activity == null) {
            return;
        }
        payType = type;
        if (orderPay != null) {
            orderPay.onDestroy();
        }
        if (type == PayType.Ali) {
            orderPay = new AliOrderPay(activity);
        } else if (type == PayType.Union) {
            orderPay = new UnionOrderPay(activity);
        } else {
            orderPay = new WechatOrderPay(activity);
        }
        orderPay.setPayCompleteCallback(this);
        if (listener != null) {
            listener.onPaying(type);
        }
        orderPay.initPay(OrderPayCompat.PACKAGE_ID, payBean.package_id);
    }

    @Override
    public void cancelPay() {
    }

    @Override
    public void toChangePayType() {
        if (payTypePopupWindow == null) {
            payTypePopupWindow = new PayTypePopupWindow(activity);
            payTypePopupWindow.setCODVisibility(false);
            payTypePopupWindow.setOnPayTypeListener(new PayTypePopupWindow.OnPayTypeListener() {
                @Override
                public void cancel(boolean isDialod) {
                }

                @Override
                public void selectedType(PayType type) {
                    payType = type;
                    if (payPopupWindow != null) {
                        payPopupWindow.setPayType(type);
                    }
                }
            });
        }
        payTypePopupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void successPay() {
        if (listener != null) {
            listener.onPayComplete(payType);
        }
    }

    @Override
    public void failPay(String errorCode, String errorMsg) {
        if (!XTextUtil.isEmpty(errorMsg)) {
            XToastUtil.showToast(errorMsg);
        }
    }

    /**
     * UnionPay's answer: "pay_result" is "success", "fail" or "cancel".
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != UNION_PAY_REQUEST_CODE || data == null || payType != PayType.Union) {
            return;
        }
        String result = data.getStringExtra("pay_result");
        if ("success".equalsIgnoreCase(result)) {
            successPay();
        } else if ("fail".equalsIgnoreCase(result)) {
            failPay("fail", "支付失败");
        } else if ("cancel".equalsIgnoreCase(result)) {
            failPay("cancel", "支付已取消");
        }
    }

    public void onDestroy() {
        if (orderPay != null) {
            orderPay.onDestroy();
            orderPay = null;
        }
        if (payPopupWindow != null) {
            payPopupWindow.dismiss();
        }
        if (payTypePopupWindow != null) {
            payTypePopupWindow.dismiss();
        }
        listener = null;
        activity = null;
    }
}

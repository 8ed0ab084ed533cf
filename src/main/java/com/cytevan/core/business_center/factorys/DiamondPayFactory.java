/*
 * Runs a diamond-coin purchase of a course or live lesson around an anchor view.
 * showPayPopupWindow stores the order and listener, then startPayFlow compares the price with the
 * cached coin balance. A shortfall opens CoursePayDialog, whose recharge path opens the package
 * popup and buys a package through a lazily created PayActionFactory. Otherwise the pay popup
 * appears, and its toPay starts DiamondOrderPay. This object is both the order payer's completion
 * callback and PayActionFactory's popup listener, so results return to successPay/failPay and
 * onPaying/onPayComplete. Popups are created lazily and reused; the host must forward
 * onActivityResult and call onDestroy.
 */
package com.cytevan.core.business_center.factorys;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.dialog.CoursePayDialog;
import com.cytevan.core.business_center.dialog.CoursePayLoadingDialog;
import com.cytevan.core.business_center.dialog.CoursePayOnFailDialog;
import com.cytevan.core.business_center.factorys.orderpay.DiamondOrderPay;
import com.cytevan.core.business_center.factorys.orderpay.beans.DiamondOrderInfoBean;
import com.cytevan.core.business_center.factorys.orderpay.beans.DiamondPackagePayBean;
import com.cytevan.core.business_center.interfaces.OnPayCallback;
import com.cytevan.core.business_center.models.DiamondCoinPackageModel;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.utils.pay.PayType;
import com.cytevan.core.business_center.widgets.popup.pay.DiamondCompletePopupWindow;
import com.cytevan.core.business_center.widgets.popup.pay.DiamondPackagePopupWindow;
import com.cytevan.core.business_center.widgets.popup.pay.DiamondPayPopupWindow;
import com.cytevan.core.support.utils.XLogUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 钻石支付流程
 */
public class DiamondPayFactory implements OnPayCallback, PayActionFactory.OnPayPopupListener {

    private Activity activity;
    private View anchorView;
    /**
     * Set only by showPayPopupWindow; startPayFlow, the pay popup's toPay and showPayPopupWindow2
     * all read it.
     */
    private DiamondOrderInfoBean orderInfo;
    @Nullable
    private DiamondPayPopupWindow payPopupWindow;
    @Nullable
    private DiamondCompletePopupWindow completePopupWindow;
    @Nullable
    private DiamondPackagePopupWindow packagePopupWindow;
    private OnDiamondPayListener payListener;
    @Nullable
    private DiamondOrderPay orderPay;

    private PayActionFactory payActionFactory;

    public interface OnDiamondPayListener {
        void onPayError(String msg);

        void onPayComplete();
    }

    public DiamondPayFactory(Activity activity, View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
        if (orderPay == null) {
            orderPay = new DiamondOrderPay(activity);
        }
        // Passes this object as the order payer's completion callback.
        orderPay.setPayCompleteCallback(this);
    }


    public void showPayPopupWindow(DiamondOrderInfoBean orderInfo, OnDiamondPayListener diamondPayListener) {
        // With a null anchor or order it returns without storing the listener, so no callback
        // follows.
        if (anchorView == null || orderInfo == null) return;
        this.payListener = diamondPayListener;
        this.orderInfo = orderInfo;

        startPayFlow();

    }

    @NonNull
    private DiamondPayPopupWindow getPayPopupWindow() {
        // The listener is attached only when the popup is first created; later calls reuse the
        // same instance.
        if (null == payPopupWindow) {
            payPopupWindow = new DiamondPayPopupWindow(activity);
            payPopupWindow.setOnDiamondPayListener(new DiamondPayPopupWindow.OnDiamondPayListener() {
                @Override
                public void toPay() {
                    // orderPay is null after onDestroy, so a tap then does nothing; idKey tells
                    // the payer which kind of id this is.
                    if (orderPay != null && orderInfo != null) {
                        orderPay.initPay(orderInfo.idKey, orderInfo.id);
                    }
                }

                @Override
                public void toRecharge() {
                }

            });
        }
        return payPopupWindow;
    }

    @NonNull
    private DiamondCompletePopupWindow getCompletePopupWindow() {
        if (null == completePopupWindow) {
            completePopupWindow = new DiamondCompletePopupWindow(activity);
            completePopupWindow.setOnDiamondRechargeCompleteListener(new DiamondCompletePopupWindow.OnDiamondRechargeCompleteListener() {
                @Override
                public void toNext() {
                    // After a package purchase has completed, continuing reopens the pay popup for
                    // the same order.
                    showPayPopupWindow2();
                }


            });
        }
        return completePopupWindow;
    }


    private void startPayFlow() {
        // Compares with the cached balance: with 50 coins needed, a balance of 30 leads to
        // recharge, while a balance of exactly 50 goes straight to the pay popup.
        boolean needRecharge = orderInfo.diamondCoins > UserDataUtil.getInstance().getDiamondCoins();
        if (needRecharge) {
            String courseType = "";
            // idKey must be non-null. "course_id" maps to "course", "live_lesson_id" maps to
            // "lesson", and any other key leaves an empty type.
            if (orderInfo.idKey.equals("course_id")) {
                courseType = "course";
            } else if (orderInfo.idKey.equals("live_lesson_id")) {
                courseType = "lesson";
            }
            new CoursePayDialog(
                    activity,
                    new CoursePayDialog.CoursePayBean(
                            orderInfo.id, courseType, orderInfo.title, orderInfo.name, orderInfo.diamondCoins, UserDataUtil.getInstance().getDiamondCoins(), orderInfo.payPrice
                    ),
                    new CoursePayDialog.CallBack() {
                        @Override
                        public void showRechargeView() {
                            getPackagePopupWindow().showAtLocation(anchorView, Gravity.CENTER, 0, 0);
                        }

                        @Override
                        public void showFailView(@NotNull String msg) {
                            // Retrying reruns the whole flow, so the balance is checked again.
                            new CoursePayOnFailDialog(activity, msg, new CoursePayOnFailDialog.CallBack() {
                                @Override
                                public void rePay() {
                                    startPayFlow();
                                }
                            }).show();
                        }

                        @Override
                        public void showPayLoadingView() {
                            new CoursePayLoadingDialog(activity, new CoursePayLoadingDialog.CallBack() {
                                @Override
                                public void finish() {
                                    if (payListener != null) payListener.onPayComplete();
                                }
                            }).show();
                        }
                    }
            ).show();
        } else {
            showPayPopupWindow2();
        }
    }

    private void showPayPopupWindow2() {
        // Refills the popup from the current orderInfo before each show; both getter calls return
        // the same instance.
        getPayPopupWindow().initData(orderInfo);
        getPayPopupWindow().showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////PACKAGE///////////////////////////////////////////////////

    @NonNull
    private DiamondPackagePopupWindow getPackagePopupWindow() {
        if (packagePopupWindow == null) {
            packagePopupWindow = new DiamondPackagePopupWindow(activity);
            packagePopupWindow.setOnDiamondPackagePayListener(new DiamondPackagePopupWindow.OnDiamondPackagePayListener() {
                @Override
                public void cancelBuyDiamondCoinPackage() {
                    // Cancelling a package reruns the flow, which shows CoursePayDialog again
                    // while the balance is still short.
                    startPayFlow();
                }

                @Override
                public void toBuyDiamondCoinPackage(DiamondCoinPackageModel diamondCoinPackageModel) {
                    // Skips the purchase once the Activity is finishing or the anchor is gone,
                    // since a popup can't be shown then.
                    if (activity == null || activity.isFinishing() || anchorView == null) return;
                    if (payActionFactory == null) {
                        payActionFactory = new PayActionFactory(activity, anchorView);
                    }
                    // Passing this as the listener brings onPaying and onPayComplete back here
                    // during the package payment.
                    payActionFactory.showPayPopupWindow(new DiamondPackagePayBean(diamondCoinPackageModel.getPackage_id(), diamondCoinPackageModel.getPrice()), DiamondPayFactory.this);
                }
            });
        }
        return packagePopupWindow;
    }
    //////////////////////////////////////PACKAGE///////////////////////////////////////////////////

    @Override
    public void successPay() {
        // The host listener is notified before any popup is dismissed.
        UserDataUtil.getInstance().initDiamondCoins(null);
        if (payListener != null) payListener.onPayComplete();
        if (payPopupWindow != null) payPopupWindow.dismiss();
        if (packagePopupWindow != null) packagePopupWindow.dismiss();
        if (completePopupWindow != null) completePopupWindow.dismiss();
    }

    @Override
    public void failPay(String code, String msg) {
        if (payPopupWindow != null) {
            payPopupWindow.dismiss();
        }
        if (packagePopupWindow != null) packagePopupWindow.dismiss();
        if (completePopupWindow != null) completePopupWindow.dismiss();

        // The failure is logged before the host listener gets only the message, not the code.
        XLogUtil.log().d("failPay=code=" + code + "=msg=" + msg);

        if (payListener != null) payListener.onPayError(msg);
    }


    /**
     * Nulling each popup makes the getters build new ones on later use; with orderPay null, a
     * later toPay does nothing, and with payListener null, late callbacks don't reach the host.
     */
    public void onDestroy() {
        if (payPopupWindow != null) {
            payPopupWindow.dismiss();
            payPopupWindow = null;
        }
        if (packagePopupWindow != null) {
            packagePopupWindow.dismiss();
            packagePopupWindow = null;
        }
        if (completePopupWindow != null) {
            completePopupWindow.dismiss();
            completePopupWindow = null;
        }
        if (orderPay != null) {
            orderPay.onDestroy();
            orderPay = null;
        }
        if (payActionFactory != null) {
            payActionFactory.onDestroy();
            payActionFactory = null;
        }
        payListener = null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards only once a package purchase has created the PayActionFactory.
        if (null != payActionFactory) {
            payActionFactory.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPaying(PayType payType) {
        // Hides the package and pay popups while the external payment runs, leaving the complete
        // popup alone.
        if (packagePopupWindow != null) packagePopupWindow.dismiss();
        if (payPopupWindow != null) {
            payPopupWindow.dismiss();
        }
    }

    @Override
    public void onPayComplete(PayType payType) {
        // Guards against showing a popup on a finishing Activity; the complete popup's toNext then
        // leads back to the pay popup.
        if (activity == null || activity.isFinishing()) return;
        getCompletePopupWindow().showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    }
}

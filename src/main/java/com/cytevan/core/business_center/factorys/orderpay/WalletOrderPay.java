/*
 * Pays an order from the wallet after SMS verification. initPay requests a code for the user's
 * phone, and SmsCodeSubscriber then opens the code dialog. SmsCodeInputListener passes the entered
 * code to verifyAndPay, which submits the id and code and reports the result through successPay or
 * failPay. The progressDialog field is shared by both network steps and created once on first use.
 */
package com.cytevan.core.business_center.factorys.orderpay;

import android.app.Activity;
import android.app.Dialog;

import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.business_center.data.repository.UserDataSource;
import com.cytevan.core.business_center.dialog.VerifyCodeDialog;
import com.cytevan.core.business_center.interfaces.OnPayCallback;
import com.cytevan.core.business_center.network.PayApi;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.utils.pay.PayType;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;

public class WalletOrderPay extends OrderPayCompat implements OnPayCallback {
    Dialog progressDialog;

    public WalletOrderPay(Activity activity) {
        super(activity);
    }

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
        if(XTextUtil.isEmpty(id)){
            return;
        }
        // Outside a BusinessBaseActivity nothing is requested and no callback fires; idKey is not
        // used at all.
        if (activity instanceof BusinessBaseActivity) {
            UserDataSource userDataSource = UserDataSource.Factory.get();
            userDataSource.getVerificationCode(UserDataUtil.getInstance().getUserData().getPhone(), "wallet")
                    .subscribe(new SmsCodeSubscriber(this, id));
        }
    }

    /**
     * Called from SmsCodeInputListener with the id captured by SmsCodeSubscriber; final, so
     * subclasses cannot replace it.
     */
    final void verifyAndPay(String id, String code, VerifyCodeDialog dialog) {
        RxRetrofit.Builder.newBuilder(activity).build().load(PayApi.payWithWallet(id, code))
                .compose(RxHelper.applySchedule()).subscribe(new RxSubscriber<Boolean>() {
            @Override
            protected void onError(int code, String msg) {
                super.onError(code, msg);
                // 错误码 20220 时提示并清空已输入的验证码
                if (code == 20220) {
                    XToastUtil.showToast(msg);
                    dialog.getInputCodeView().clear();
                } else {
                    failPay("1", msg);
                }
                progressDialog.dismiss();
            }

            @Override
            protected void onComplete() {
                super.onComplete();
                progressDialog.dismiss();
            }

            @Override
            public void onStart() {
                super.onStart();
                // Created once and reused, including by SmsCodeSubscriber, which writes the same
                // field.
                if (progressDialog == null) {
                    progressDialog = XAlertDialogUtil.progressDialog(activity, "加载中", null);
                }
                progressDialog.show();
            }

            @Override
            public void onNext(Boolean result) {
                // The Boolean value is not checked; any emitted result counts as success.
                successPay();
            }
        });
    }

    /**
     * Nothing to release; progressDialog is not dismissed here.
     */
    @Override
    public void onDestroy() {

    }

    @Override
    public PayType getPayType() {
        return PayType.Wallet;
    }
}

package com.cytevan.core.business_center.factorys.orderpay.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.cytevan.core.business_center.interfaces.OnPayCallback;
import com.cytevan.core.business_center.models.mall.AliPayInfoModelResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Alipay channel: hands the server's order info to the Alipay SDK on a worker thread (the SDK call
 * blocks until the user leaves Alipay) and reports its result on the main thread: resultStatus
 * 9000 is paid, any other status fails with the status and the SDK's memo.
 */
public class AliPay implements PayCompat<AliPayInfoModelResult> {

    private static final String STATUS_PAID = "9000";
    private static final Pattern FIELD = Pattern.compile("(\\w+)=\\{([^}]*)\\}");

    private final Activity activity;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AliPayInfoModelResult payInfo;
    private OnPayCallback payCallback;
    private volatile boolean destroyed;

    public AliPay(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void initPayData(AliPayInfoModelResult payInfo, OnPayCallback payCallback) {
        this.payInfo = payInfo;
        this.payCallback = payCallback;
    }

    @Override
    public void playPay() {
        final String orderInfo = payInfo == null ? "" : payInfo.getOrder_info();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new com.alipay.android.app.sdk.AliPay(activity, mainHandler).pay(orderInfo);
                String status = "";
                String memo = "";
                Matcher matcher = FIELD.matcher(result == null ? "" : result);
                while (matcher.find()) {
                    if ("resultStatus".equals(matcher.group(1))) {
                        status = matcher.group(2);
                    } else if ("memo".equals(matcher.group(1))) {
                        memo = matcher.group(2);
                    }
                }
                final String resultStatus = status;
                final String resultMemo = memo;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        OnPayCallback callback = payCallback;
                        if (destroyed || callback == null) {
                            return;
                        }
                        if (STATUS_PAID.equals(resultStatus)) {
                            callback.successPay();
                        } else {
                            callback.failPay(resultStatus, resultMemo);
                        }
                    }
                });
            }
        }, "AliPay").start();
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        payCallback = null;
    }
}

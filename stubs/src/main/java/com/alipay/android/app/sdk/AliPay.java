package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

/**
 * Stand-in for the Alipay SDK's AliPay (the old pay entry). Payment is not rebuilt here and no
 * Alipay client is on this machine: pay() answers unpaid, "resultStatus={4000};memo={...};result={}".
 * Only a test's own call to answerWith sets another status.
 */
public class AliPay {
    private static volatile String answerStatus = "4000";

    public AliPay(Activity activity, Handler handler) {
    }

    /** Blocks as the real call does and returns the result string. */
    public String pay(String orderInfo) {
        String status = answerStatus;
        String memo = "4000".equals(status) ? "本机没有支付宝，未支付" : "";
        return "resultStatus={" + status + "};memo={" + memo + "};result={}";
    }

    /** For tests: the resultStatus the next payments get. */
    public static void answerWith(String resultStatus) {
        answerStatus = resultStatus;
    }
}

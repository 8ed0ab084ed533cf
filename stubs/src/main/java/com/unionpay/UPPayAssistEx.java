package com.unionpay;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the UnionPay payment plug-in (UPPayAssistEx). Payment is not rebuilt here and no
 * UnionPay client is on this machine: startPay opens UPPayResultActivity, which hands the caller's
 * onActivityResult the answer "pay_result" = "fail", so every payment comes back unpaid. Only a
 * test's own call to answerWith sets another answer.
 */
public class UPPayAssistEx {
    public static final int PLUGIN_VALID = 0;

    static final String EXTRA_PAY_RESULT = "pay_result";
    static final int REQUEST_CODE = 10;

    private static volatile String answer = "fail";

    public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        Intent intent = new Intent(activity, UPPayResultActivity.class)
                .putExtra("tn", orderInfo)
                .putExtra("mode", mode);
        activity.startActivityForResult(intent, REQUEST_CODE);
        return PLUGIN_VALID;
    }

    /** For tests: the "pay_result" the next payments get ("success", "fail" or "cancel"). */
    public static void answerWith(String payResult) {
        answer = payResult;
    }

    static String answer() {
        return answer;
    }
}

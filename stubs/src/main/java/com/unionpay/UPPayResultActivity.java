package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the UnionPay payment plug-in's screen: it pays nothing, returns the answer of
 * UPPayAssistEx (unpaid unless a test set another) and closes.
 */
public class UPPayResultActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra(UPPayAssistEx.EXTRA_PAY_RESULT, UPPayAssistEx.answer()));
        finish();
    }
}

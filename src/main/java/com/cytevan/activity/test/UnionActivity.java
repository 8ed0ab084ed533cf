/*
 * UnionTestActivity subclass that starts the UnionPay plugin through UPPayAssistEx.startPay with
 * the given tn and mode, and fills a TextView with SDK setup steps.
 */
package com.cytevan.activity.test;

import android.app.Activity;
import android.widget.TextView;

import com.unionpay.UPPayAssistEx;

/**
 * UnionActivity
 */

public class UnionActivity extends UnionTestActivity {
    @Override
    public void doStartUnionPayPlugin(Activity activityInstance, String tn, String mode) {
        UPPayAssistEx.startPay(activityInstance, null, null, tn, mode);
    }

    @Override
    public void updateTextView(TextView txtTn) {
        // Fixed guide text that lists the SDK files to copy and the startPay call to make once a
        // tn is obtained.
        txtTn.setText("接入指南：\n" +
                "1:拷贝sdkPro目录下的UPPayAssistEx.jar到libs目录下\n" +
                "2:根据需要拷贝sdkPro/jar/data.bin至工程的assets目录下\n" +
                "3:根据需要拷贝sdkPro/jar/XXX/XXX.so到libs目录下\n" +
                "4:根据需要拷贝sdkPro/jar/UPPayPluginExPro.jar到工程的libs目录下\n" +
                "5:获取tn后通过UPPayAssistEx.startPay(...)方法调用控件");
    }
}

/*
 * Test-screen button that opens a dialog with five labelled choices. Picking one runs the matching
 * TestApi request, getA through getE, with the current activity, and title() supplies the button's
 * label.
 */
package com.cytevan.activity.test.buttoninterfaces;

import android.app.Activity;
import android.view.View;

import com.cytevan.activity.test.TestButtonInterface;
import com.cytevan.core.business_center.network.TestApi;
import com.cytevan.core.support.utils.XAlertDialogUtil;

public class ApiTest implements TestButtonInterface {
    @Override
    public String title() {
        return "网络框架";
    }

    @Override
    public void onClick(final Activity activity, View view) {
        // The dialog title is followed by five pairs of label and callback. The activity parameter
        // is final so the anonymous callbacks can capture it.
        XAlertDialogUtil.simpleBaseDialog(activity, "异常上报测试", "被应用防火墙屏蔽", new XAlertDialogUtil.Callback() {
            @Override
            public void getCallback() {
                TestApi.getA(activity);
            }
        }, "找不到DNS地址", new XAlertDialogUtil.Callback() {
            @Override
            public void getCallback() {
                TestApi.getB(activity);
            }
        }, "国家防火墙屏蔽", new XAlertDialogUtil.Callback() {
            @Override
            public void getCallback() {
                TestApi.getC(activity);
            }
        }, "找不到服务器ip", new XAlertDialogUtil.Callback() {
            @Override
            public void getCallback() {
                TestApi.getD(activity);
            }
        }, "404错误", new XAlertDialogUtil.Callback() {
            @Override
            public void getCallback() {
                TestApi.getE(activity);
            }
        });
    }
}

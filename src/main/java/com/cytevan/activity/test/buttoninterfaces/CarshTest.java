/*
 * Test button that calls Bugly's CrashReport.testJavaCrash, which throws a Java exception on
 * purpose so crash reporting can be checked.
 */
package com.cytevan.activity.test.buttoninterfaces;

import android.app.Activity;
import android.view.View;

import com.cytevan.activity.test.TestButtonInterface;
import com.tencent.bugly.crashreport.CrashReport;

public class CarshTest implements TestButtonInterface {
    @Override
    public void onClick(Activity activity, View view) {
        CrashReport.testJavaCrash();
    }

    @Override
    public String title() {
        return "崩溃";
    }
}

/*
 * A test-screen button that opens ViewActivity through its static goActivity helper; title()
 * supplies the label shown for the button.
 */
package com.cytevan.activity.test.buttoninterfaces;

import android.app.Activity;
import android.view.View;

import com.cytevan.activity.test.TestButtonInterface;
import com.cytevan.activity.test.ViewActivity;

public class ViewTest implements TestButtonInterface {
    @Override
    public void onClick(Activity activity, View v) {
        ViewActivity.goActivity(activity);
    }

    @Override
    public String title() {
        return "自定义控件测试";
    }
}

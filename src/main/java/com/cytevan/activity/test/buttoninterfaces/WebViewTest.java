/*
 * A test-screen button that opens WebActivity with a page title and a fixed web address as a
 * browser test; title() supplies the button's label.
 */
package com.cytevan.activity.test.buttoninterfaces;

import android.app.Activity;
import android.view.View;

import com.cytevan.activity.test.TestButtonInterface;
import com.cytevan.core.business_center.activity.WebActivity;

public class WebViewTest implements TestButtonInterface {
    @Override
    public void onClick(Activity activity, View v) {
        WebActivity.goActivity(activity,"闪购","http://m.app.example/#!flash-sale");

    }

    @Override
    public String title() {
        return "网页测试";
    }


}

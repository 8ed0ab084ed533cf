/*
 * Test button that opens CompanyDetailActivity through goActivity with the string "119"; its label
 * reads "position details".
 */
package com.cytevan.activity.test.buttoninterfaces;

import android.app.Activity;
import android.view.View;

import com.cytevan.activity.test.TestButtonInterface;
import com.cytevan.job.view.activity.CompanyDetailActivity;

public class PopupWindowTest implements TestButtonInterface {
    @Override
    public void onClick(Activity activity, View view){
        CompanyDetailActivity.goActivity(activity,"119");
    }

    @Override
    public String title() {
        return "职位详情";
    }
}

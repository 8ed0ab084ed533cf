/*
 * Test button that opens NewArticleDetailActivity through goActivity with the number 1; its label
 * reads "new store plan article".
 */
package com.cytevan.activity.test.buttoninterfaces;

import android.app.Activity;
import android.view.View;

import com.cytevan.activity.test.TestButtonInterface;
import com.cytevan.community.activitys.NewArticleDetailActivity;

public class UnionTest implements TestButtonInterface{
    @Override
    public void onClick(Activity activity, View view) {
        NewArticleDetailActivity.goActivity(activity,1);
    }

    @Override
    public String title() {
        return "新店计划文章";
    }
}

package com.cytevan.activity.test;

import android.app.Activity;
import android.content.Intent;

import com.cytevan.activity.R;
import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.views.widgets.ClickSelectIndicatorView;

/**
 * The test page's custom-widget screen ("自定义控件测试"): shows a ClickSelectIndicatorView
 * (bound by ViewActivity_ViewBinding).
 */
public class ViewActivity extends BusinessBaseActivity {

    ClickSelectIndicatorView clickSelectIndicatorView;

    public static void goActivity(Activity activity) {
        BaseActivity.startGoActivity(activity, new Intent(activity, ViewActivity.class));
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.activity_view_test;
    }

    @Override
    public void findViewByIds() {
    }

    @Override
    public void initAllData() {
        setTitle("自定义控件测试");
        clickSelectIndicatorView.initData(new String[]{"全部", "美甲", "美睫", "课程"});
    }

    @Override
    public void initListener() {
    }
}

/*
 * Login screen variant that uses BindDwtShopViewManager to drive the shared login layout, and
 * records a statistics event each time start is used.
 */
package com.velvovex.r2.activity;

import android.app.Activity;

import com.velvovex.r2.activityconfig.LoginConfig;
import com.velvovex.r2.layout.LoginView;
import com.velvovex.r2.layoutcontrol.BaseLoginViewManager;
import com.velvovex.r2.layoutcontrol.BindDwtShopViewManager;
import com.velvovex.r2.util.DwtEventStatisticsUtil;

/**
 * @description 绑定店铺界面
 */
public class BindDwtShopActivity extends BaseLoginActivity{
//api
    public static void start(Activity from, LoginConfig config){
        // The event is logged before the launch, once per call to start.
        DwtEventStatisticsUtil.onEvent(from, "dwtenterdwtLoginPage");
        start(from, config, BindDwtShopActivity.class);
    }

    public static void startNewIntent(Activity from, LoginConfig config){
        // Reuses an existing instance through onNewIntent instead of stacking a new one.
        startNewIntent(from,config, BindDwtShopActivity.class);
    }

    @Override
    protected BaseLoginViewManager obtainLoginViewManager(LoginView loginView) {
        return new BindDwtShopViewManager(loginView);
    }
}

package com.velvovex.r2.activity;

import android.app.Activity;

import com.velvovex.r2.activityconfig.LoginConfig;
import com.velvovex.r2.layout.LoginView;
import com.velvovex.r2.layoutcontrol.BaseLoginViewManager;
import com.velvovex.r2.layoutcontrol.BindMjbLoginViewManager;

/**
 * @description 绑定Mjb页面
 */
public class BindMjbActivity extends BaseLoginActivity{

    /**
     * Static and shared by all instances. obtainLoginViewManager reads it during onCreate.
     */
    private static boolean mTelVariable;

//api
    public static void start(Activity from, LoginConfig config,boolean telVariable){
        start(from, config, BindMjbActivity.class);
        // Assigned after startActivity returns. The new activity's onCreate runs later on the main
        // thread, so it still reads this value.
        mTelVariable = telVariable;
    }

    public static void startNewIntent(Activity from,LoginConfig config){
        startNewIntent(from,config,BindMjbActivity.class);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Once any instance is finished the flag becomes true; before the first start it is
        // false. A recreated one (e.g. rotated) keeps it, as the new instance reads it.
        if (isFinishing()) mTelVariable = true;
    }

    @Override
    protected BaseLoginViewManager obtainLoginViewManager(LoginView loginView) {
        BindMjbLoginViewManager bindMjbLoginViewManager = new BindMjbLoginViewManager(loginView);
        bindMjbLoginViewManager.setTelVariable(mTelVariable);
        return bindMjbLoginViewManager;
    }
}

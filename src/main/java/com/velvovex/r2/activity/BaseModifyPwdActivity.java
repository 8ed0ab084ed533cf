/*
 * Base screen for setting a new password: it inflates a ResetPassWordView, asks the subclass for a
 * BaseModifyPwdViewManager, gives it this activity as lifecycle provider and renders it. Callers
 * pass any Parcelable config, which obtainIntent stores under CONFIGKEY and parseConfig reads
 * back.
 */
package com.velvovex.r2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.velvovex.r2.R;
import com.velvovex.r2.layout.ResetPassWordView;
import com.velvovex.r2.layoutcontrol.BaseModifyPwdViewManager;
import com.velvovex.r2.util.StatusBarCompat;

/**
 * @description 修改密码的基类
 */
public abstract class BaseModifyPwdActivity extends DwtBaseActivity{
//system
    private static final String CONFIGKEY = "CONFIGKEY";
    private static final String TITLE = "设置新密码";
//control
    protected BaseModifyPwdViewManager mResetPassWordViewManager;
//view    
    private ResetPassWordView mResetPassWordView;

    /**
     * Accepts any Context; starting an activity from a non-activity Context normally requires
     * FLAG_ACTIVITY_NEW_TASK, which is not added here.
     */
    protected static void start(Context from, Parcelable config, Class<? extends BaseModifyPwdActivity> to){
        from.startActivity(obtainIntent(from,config,to));
    }

    protected static Intent obtainIntent(Context from, Parcelable config, Class<? extends BaseModifyPwdActivity> to){
        Intent intent = new Intent(from,to);
        Bundle bundle = new Bundle();
        bundle.putParcelable(CONFIGKEY,config);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Returns null when there is no intent, no extras or no value under CONFIGKEY.
     */
    protected Parcelable parseConfig(Intent intent) {
        Parcelable parcelable = null;
        if(intent != null ){
            Bundle bundle = intent.getExtras();
            if(bundle != null){
                parcelable = bundle.getParcelable(CONFIGKEY);
            }
        }
        return parcelable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpassword);
        parseConfig(getIntent());
        mResetPassWordView = (ResetPassWordView)findViewById(R.id.activity_resetpassword_id);
        mResetPassWordViewManager = obtainViewManager(mResetPassWordView);
        mResetPassWordViewManager.setActivityLifecycleProvider(this);
        mResetPassWordViewManager.renderShopKeeperView(this, getApplicationContext());
        setTitle(TITLE);
        StatusBarCompat.compat(this);
    }

    /**
     * Called once in onCreate, after the layout is inflated, with the view found there.
     */
    protected abstract BaseModifyPwdViewManager obtainViewManager(ResetPassWordView mResetPassWordView);
}

/*
 * Hosts a LoginView whose behaviour comes from a BaseLoginViewManager picked by the subclass. A
 * LoginConfig travels as a Parcelable extra under CONFIGKEY; it is read in onCreate and again in
 * onNewIntent and handed to the manager. The activity forwards onCreate, onStop, onDestroy and
 * onActivityResult to the manager, so the manager must exist before any of them runs.
 */
package com.velvovex.r2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velvovex.r2.R;
import com.velvovex.r2.activityconfig.LoginConfig;
import com.velvovex.r2.layout.LoginView;
import com.velvovex.r2.layoutcontrol.BaseLoginViewManager;
import com.velvovex.r2.util.StatusBarCompat;

public abstract class BaseLoginActivity extends DwtBaseActivity{
    
    //system
    private static String CONFIGKEY = "CONFIGKEY";
    //data
    protected LoginConfig loginConfig;
    //control    
    protected BaseLoginViewManager mLoginViewManager;
    //view
    private LoginView mLoginView;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the config with the one from the new intent; consumeConfig then lets the
        // manager apply it to the already-rendered view.
        parseIntent(intent);
        mLoginViewManager.setLoginConfig(loginConfig);
        mLoginViewManager.consumeConfig();
    }

    protected static void startNewIntent(Activity from,LoginConfig config, Class<? extends BaseLoginActivity> to){
        Intent intent = obtainIntent(from,config,to);
        // With CLEAR_TOP and SINGLE_TOP, an existing instance in the task has the activities above
        // it closed and receives the intent through onNewIntent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP);
        from.startActivity(intent);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must run before setLoginConfig below, otherwise the manager gets a null config.
        parseIntent(getIntent());
        mLoginView = (LoginView) findViewById(R.id.actvity_login_id);
        // The subclass decides which manager drives the shared login layout.
        mLoginViewManager = obtainLoginViewManager(mLoginView);
        mLoginViewManager.setActivityLifecycleProvider(this);
        mLoginViewManager.setLoginConfig(loginConfig);
        mLoginViewManager.renderShopKeeperView(this, getApplicationContext());
        setTitle("登录");
        StatusBarCompat.compat(this);
        // Called last, after the config and lifecycle provider are set and the view is rendered.
        mLoginViewManager.onCreate(this, getApplicationContext());
    }

    //提取控制器
    protected abstract BaseLoginViewManager obtainLoginViewManager(LoginView loginView);

    /**
     * If the intent or its extras are missing, loginConfig keeps its previous value, which is null
     * on first creation.
     */
    protected void parseIntent(Intent intent) {
        if(intent != null){
            Bundle bundle = intent.getExtras();
            if(bundle != null){
                loginConfig = bundle.getParcelable(CONFIGKEY);
            }
        }    
    }

    protected static void start(Activity from,LoginConfig config, Class<? extends BaseLoginActivity> to){
        from.startActivity(obtainIntent(from, config, to));
    }

    protected static Intent obtainIntent(Activity from,LoginConfig config, Class<? extends BaseLoginActivity> to){
        Intent intent = new Intent(from, to);
        Bundle bundle = new Bundle();
        bundle.putParcelable(CONFIGKEY,config);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onStop() {
        super.onStop();
        mLoginViewManager.onStop(this,getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLoginViewManager.onDestroy(this,getApplicationContext());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mLoginViewManager.onActivityResult(this, getApplicationContext(), requestCode, resultCode, data);
    }
}

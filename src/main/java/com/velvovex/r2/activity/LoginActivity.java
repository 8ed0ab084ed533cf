/*
 * Login screen built on BaseLoginActivity. It supplies LoginViewManager as its view manager, shows
 * the login dialog on create, and passes its own class to the base start helpers.
 */
package com.velvovex.r2.activity;

import android.app.Activity;
import android.os.Bundle;

import com.velvovex.r2.activityconfig.LoginConfig;
import com.velvovex.r2.layout.LoginView;
import com.velvovex.r2.layoutcontrol.BaseLoginViewManager;
import com.velvovex.r2.layoutcontrol.LoginViewManager;

public class LoginActivity extends BaseLoginActivity
{
    private static final String TAG = LoginActivity.class.getSimpleName();


    /**
     * Opens this screen through the base helper, passing LoginActivity.class as the target.
     */
    public static void start(Activity from, LoginConfig loginConfig)
    {
        start(from, loginConfig, LoginActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ((LoginViewManager) mLoginViewManager).mjbLoginDialog(this, getApplicationContext());
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }


    /**
     * Same as start but goes through the base startNewIntent helper.
     */
    public static void startNewIntent(Activity from, LoginConfig loginConfig)
    {
        startNewIntent(from, loginConfig, LoginActivity.class);
    }

    /**
     * onCreate casts mLoginViewManager to LoginViewManager, so this factory and that cast must
     * stay in step.
     */
    @Override
    protected BaseLoginViewManager obtainLoginViewManager(LoginView rootView)
    {
        return new LoginViewManager(rootView);
    }
}

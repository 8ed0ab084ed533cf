/*
 * First step of the forgotten-password flow: the phone-number input inherited from
 * BaseInputTelActivity, optionally started with a config. When moving on to SMS verification, the
 * config's callback identity is copied into ReloginUrlControl before
 * ForgetPassSmsVerifyCodeActivity starts.
 */
package com.velvovex.r2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velvovex.r2.activityconfig.ForgetPwdConfig;
import com.velvovex.r2.activityconfig.ForgetPwdSmsVerifyCodeConfig;
import com.velvovex.r2.control.ReloginUrlControl;

/**
 * 忘记密码输入手机号
 */
public class ForgetPassActivity extends BaseInputTelActivity {
    private static final String CONFIGKEY = "CONFIGKEY";
    private ForgetPwdConfig forgetPwdConfig;

    public static void start(Activity from) {
        // Passes a null config, so the Intent still gets the key and the field ends up null.
        start(from, null);
    }

    public static void start(Activity from, ForgetPwdConfig config){
        Intent intent = new Intent(from, ForgetPassActivity.class);
        Bundle data = new Bundle();
        data.putParcelable(CONFIGKEY, config);
        intent.putExtras(data);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Parsed before super.onCreate so the field is ready for any base-class setup.
        parseIntent(intent);
        super.onCreate(savedInstanceState);

    }

    private void parseIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            forgetPwdConfig = intent.getExtras().getParcelable(CONFIGKEY);
        }
    }

    @Override
    protected void gotoSmsVerifyCode(ForgetPwdSmsVerifyCodeConfig config) {
        // Without a config, urlIdentity keeps whatever value it already had.
        if(forgetPwdConfig != null)
        {
            ReloginUrlControl.urlIdentity = forgetPwdConfig.getCallbackIdentity();
        }
        ForgetPassSmsVerifyCodeActivity.start(this, config);
    }

}

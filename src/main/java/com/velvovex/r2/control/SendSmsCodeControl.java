/*
 * Sends an SMS verification code for a phone number and scene code. Once the request succeeds, it
 * shows a tip toast and starts the caller's intent. The activity, context and lifecycle provider
 * given at construction are reused for every request.
 */
package com.velvovex.r2.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.velvovex.r2.rx.SimpleAction;
import com.velvovex.r2.util.AndroidUtil;
import com.velvovex.r2.util.RegisterToastUtil;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

/**
 * 统一处理发送验证码的网络请求并自动跳转到另外一个页面
 */

public class SendSmsCodeControl
{
    private Activity activity;
    private Context context;
    private ActivityLifecycleProvider provider;
    public SendSmsCodeControl(Activity activity, Context context, ActivityLifecycleProvider provider){
        this.activity = activity;
        this.context = context;
        this.provider = provider;
    }

    public void startActivity(final String phoneNumber, final String sceneCode, final Intent intent)
    {
        // The device's local IP from AndroidUtil is sent along with the phone number and scene
        // code.
        SmsCodeSceneControl.sendSmsVerifyCode(activity, context, provider,
                phoneNumber, sceneCode, AndroidUtil.getLocalHostIp())
                .subscribe(new SimpleAction<String>()
                {
                    @Override
                    public void onNext(String result)
                    {
                        onCodeSent(result);
                    }

                    // Only a successful send shows the toast and navigates; onError is not
                    // overridden, so failures are left to SimpleAction's own handling.
                    public void onCodeSent(String result)
                    {
                        RegisterToastUtil.tipMsgCode(activity, phoneNumber);
                        activity.startActivity(intent);
                    }
                });
    }
}

/*
 * Second step of the forgotten-password flow: it checks the SMS code sent to the number from the
 * previous step and then opens ResetPwdActivity. The config parsed from the launch Intent supplies
 * the country code and the number. updateModel sets the button text, the sent-to message and the
 * click handler, and the collected values go on in a ResetPassConfig.
 */
package com.velvovex.r2.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.velvovex.r2.activityconfig.ForgetPwdSmsVerifyCodeConfig;
import com.velvovex.r2.activityconfig.ResetPassConfig;
import com.velvovex.r2.model.SmsSendVerifyCodeModel;
import com.velvovex.r2.rx.SimpleAction;

/**
 * 忘记密码时校验短信验证码
 */
public class ForgetPassSmsVerifyCodeActivity extends BaseSmsVerifyCodeActivity {
    private ForgetPwdSmsVerifyCodeConfig mForgetPwdSmsVerifyCodeConfig;

    public static void start(Activity from,ForgetPwdSmsVerifyCodeConfig config) {
        start(from, config,ForgetPassSmsVerifyCodeActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Parsed before super.onCreate; getCountryCode and getTel read this field and fail on a
        // null config.
        mForgetPwdSmsVerifyCodeConfig =  (ForgetPwdSmsVerifyCodeConfig)parseInputIntent(getIntent());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getCountryCode() {
        return mForgetPwdSmsVerifyCodeConfig.getCountryCodeBean().getCountryCode();
    }

    @Override
    protected String getTel() {
        return mForgetPwdSmsVerifyCodeConfig.getTel();
    }

    /**
     * 这里将界面要的东西初始化
     */
    @Override
    protected void updateModel(SmsSendVerifyCodeModel smsSendVerifyCodeModel) {
        mSmsSendVerifyCodeModel.ensureBtn.set("下一步");
        // With country code "86" and number "123" this reads 已向86 123发送短信验证码.
        mSmsSendVerifyCodeModel.tel.set("已向" + getCountryCode() + " " + getTel() + "发送短信验证码");
        mSmsSendVerifyCodeModel.ensureClick.set(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next page opens only after verifySmsCode emits a value.
                verifySmsCode().subscribe(new SimpleAction<String>() {
                    @Override
                    public void onNext(String s) {
                        onSmsVerified(s);
                    }

                    public void onSmsVerified(String verifyCode) {
                        handleClickEvent();
                    }
                });

            }
        });
    }

    /**
     * 页面的点击事件
     */
    private void handleClickEvent() {
        //跳转到设置密码
        jumpToNextStepActivity(obtainConfig());
    }

    /**
     * 跳转到下一个界面
     */
    protected void jumpToNextStepActivity(ResetPassConfig resetPassConfig) {
        // Protected so subclasses can send the config to another page.
        ResetPwdActivity.start(this,resetPassConfig);
    }

    /**
     * 获取需要传递的值
     */
    private ResetPassConfig obtainConfig() {
        // The code is read from what was typed into the model, not from the value emitted by
        // verifySmsCode.
        ResetPassConfig data = new ResetPassConfig();
        data.setCountryCodeBean(mForgetPwdSmsVerifyCodeConfig.getCountryCodeBean());
        data.setVerifyCode(mSmsSendVerifyCodeModel.smsCode.get());
        data.setTel(mForgetPwdSmsVerifyCodeConfig.getTel());
        return data;
    }

}

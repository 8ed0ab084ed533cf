/*
 * Final step of registration: the user enters the SMS code sent to the phone being registered. The
 * config is parsed before super.onCreate, so it is ready for the overridden getters and for
 * updateModel whenever the base class calls them. The confirm button runs register, an Rx chain
 * with these steps: verify the SMS code, build the registration body, post it, save the returned
 * login info, fetch the user info, jump to the post-login screen, and log the result.
 */
package com.velvovex.r2.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.velvovex.r2.activityconfig.RegisterSmsVerifyCodeConfig;
import com.velvovex.r2.bean.LoginInfoResultBean;
import com.velvovex.r2.bean.RegisterPostBean;
import com.velvovex.r2.bean.UserInfoResultBean;
import com.velvovex.r2.beancontrol.UserInfoBeanControl;
import com.velvovex.r2.model.SmsSendVerifyCodeModel;
import com.velvovex.r2.net.RetroitRequset;
import com.velvovex.r2.rx.SimpleAction;
import com.velvovex.r2.util.LoginSuccess;
import com.velvovex.r2.util.StringTools;

import rx.Observable;
import rx.functions.Func1;

public class RegisterSmsVerifyCodeActivity extends BaseSmsVerifyCodeActivity
{

    private static final String TAG = "RegisterSmsVerifyCodeAc";

    private RegisterSmsVerifyCodeConfig registerSmsVerifyCodeConfig;

    public static void start(Activity from, RegisterSmsVerifyCodeConfig smsVerifyCodeConfig)
    {
        start(from, smsVerifyCodeConfig, RegisterSmsVerifyCodeActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        registerSmsVerifyCodeConfig = (RegisterSmsVerifyCodeConfig) parseInputIntent(getIntent());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getCountryCode()
    {
        // Reads from the config parsed in onCreate, so it must not be called before that
        // assignment.
        return registerSmsVerifyCodeConfig.getCountryCodeBean().getCountryCode();
    }

    @Override
    protected String getTel()
    {
        return registerSmsVerifyCodeConfig.getTel();
    }

    @Override
    protected void updateModel(SmsSendVerifyCodeModel smsSendVerifyCodeModel)
    {
        // Labels the button and fills in the prompt. For example, country code 86 and tel 12345
        // give "已向86 12345发送短信验证码".
        mSmsSendVerifyCodeModel.ensureBtn.set("完成");
        mSmsSendVerifyCodeModel.tel
            .set("已向" + getCountryCode() + " " + getTel() + "发送短信验证码");
        mSmsSendVerifyCodeModel.ensureClick.set(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                RegisterSmsVerifyCodeActivity.this.register();
            }
        });

    }

    private void register()
    {

        // The string emitted by verifySmsCode is discarded. Only a passed check moves the chain on
        // to building the body.
        verifySmsCode()
            .map(new Func1<String, RegisterPostBean>()
            {
                @Override
                public RegisterPostBean call(String s)
                {
                    return obtailRegisterPostBean();
                }
            })
            .flatMap(new Func1<RegisterPostBean, Observable<LoginInfoResultBean>>()
            {
                @Override
                public Observable<LoginInfoResultBean> call(RegisterPostBean postBean)
                {
                    return RetroitRequset.getInstance().register(RegisterSmsVerifyCodeActivity.this, getApplicationContext(), RegisterSmsVerifyCodeActivity.this, postBean);
                }
            })
            .doOnNext(LoginSuccess.saveLoginInfo(getApplicationContext()))
            .flatMap(new Func1<LoginInfoResultBean, Observable<UserInfoResultBean>>()
            {
                @Override
                public Observable<UserInfoResultBean> call(LoginInfoResultBean loginInfoResultBean)
                {
                    return UserInfoBeanControl.getUserInfo(RegisterSmsVerifyCodeActivity.this, getApplicationContext(), RegisterSmsVerifyCodeActivity.this);
                }
            })
            .doOnNext(LoginSuccess.loginSuccessJumpAction(this, getApplicationContext()))
            .subscribe(new SimpleAction<UserInfoResultBean>()
            {
                @Override
                public void onNext(UserInfoResultBean userInfoResultBean)
                {
                    logRegisterSuccess(userInfoResultBean);
                }

                public void logRegisterSuccess(UserInfoResultBean userInfoResultBean)
                {
                    Log.i(TAG, "onNext 注册成功: " + userInfoResultBean);
                }

            });
    }

    /**
     * Fills the registration body from the config and the typed SMS code. For example, an SNS code
     * "x" gives auth type 1. No code but an openid "y" gives 2. With both empty, no auth type is
     * set.
     */
    private RegisterPostBean obtailRegisterPostBean()
    {
        RegisterPostBean registerPostBean = new RegisterPostBean();
        registerPostBean.setTel(getTel());
        registerPostBean.setPassword(registerSmsVerifyCodeConfig.getPassWord());
        // Auth type 1 when an SNS code is present, 2 when only an SNS openid is
        if(StringTools.isNotEmpty(registerSmsVerifyCodeConfig.getSnsCode()))
        {
            registerPostBean.setAuthType(1);
        }
        else if(StringTools.isNotEmpty(registerSmsVerifyCodeConfig.getSnsOpenid()))
        {
            registerPostBean.setAuthType(2);
        }
        registerPostBean.setVerifyCode(mSmsSendVerifyCodeModel.smsCode.get());
        registerPostBean.setCountryCode(registerSmsVerifyCodeConfig.getCountryCodeBean().getCountryCode());
        // The SNS code, openid and access token are copied whatever auth type was chosen,
        // including when they are empty.
        registerPostBean.setCode(registerSmsVerifyCodeConfig.getSnsCode());
        registerPostBean.setOpenId(registerSmsVerifyCodeConfig.getSnsOpenid());
        registerPostBean.setAccessToken(registerSmsVerifyCodeConfig.getSnsAccessToken());
        return registerPostBean;
    }
}

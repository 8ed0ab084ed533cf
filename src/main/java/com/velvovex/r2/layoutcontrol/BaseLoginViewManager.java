/*
 * Abstract controller for a data-bound login screen: renderShopKeeperView binds a LoginModel to
 * the layout and installs click handlers for password login, password reset, QQ and WeChat
 * sign-in, area-code choice and registration. Password login validates the fields, encrypts the
 * password and passes them to the subclass's login. QQ results go through
 * consumeAuthLoginResultBean, and WeChat results arrive by broadcast and go to the subclass's
 * wxAuthLoginSubscribe. The host must forward onCreate, onActivityResult, onStop and onDestroy,
 * because the WeChat receiver, the area-code result and the loading panel are handled there.
 */
package com.velvovex.r2.layoutcontrol;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.velvovex.r2.activity.CountryCodeActivity;
import com.velvovex.r2.activity.ForgetPassActivity;
import com.velvovex.r2.activity.QQLoginActivity;
import com.velvovex.r2.activity.RegisterActivity;
import com.velvovex.r2.activity.WXEntryActivity;
import com.velvovex.r2.activityconfig.ForgetPwdConfig;
import com.velvovex.r2.activityconfig.LoginConfig;
import com.velvovex.r2.activityconfig.RegisterConfig;
import com.velvovex.r2.bean.AuthLoginResultBean;
import com.velvovex.r2.bean.CountryCodeBean;
import com.velvovex.r2.bean.UserInfoResultBean;
import com.velvovex.r2.bean.WxEntryResultBean;
import com.velvovex.r2.beancontrol.UserInfoBeanControl;
import com.velvovex.r2.control.SmsCodeUsageControl;
import com.velvovex.r2.control.WxLoginControl;
import com.velvovex.r2.databinding.LoginLayoutBinding;
import com.velvovex.r2.layout.LoginView;
import com.velvovex.r2.model.LoginModel;
import com.velvovex.r2.net.RetroitRequset;
import com.velvovex.r2.rx.SimpleAction;
import com.velvovex.r2.util.ActivityManager;
import com.velvovex.r2.util.DwtEventStatisticsUtil;
import com.velvovex.r2.util.EncryptUtil;
import com.velvovex.r2.util.LoginSuccess;
import com.velvovex.r2.util.ProgressBarManager;
import com.velvovex.r2.util.SoftInputUtil;
import com.velvovex.r2.util.StringTools;
import com.velvovex.r2.wx.WxLaunch;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 登录控制逻辑抽象
 */
public abstract class BaseLoginViewManager implements Viewmanager {
    /**
     * Optional prefill set by setLoginConfig. It is read at the end of renderShopKeeperView and
     * when password reset is clicked, so it must be set before rendering to fill the fields.
     */
    protected LoginConfig loginConfig;
    protected LoginModel mLoginModel = new LoginModel();
    private static final String TAG = "LoginViewManager";
    protected LoginLayoutBinding mLoginLayoutBinding;
    protected ActivityLifecycleProvider activityLifecycleProvider;
    private WxAuthBroadcastReceiver wxAuthReceiver;
    /**
     * Static, so every instance shares it: it holds the one receiver currently registered, and a
     * new onCreate unregisters whatever receiver another instance left here.
     */
    private static WxAuthBroadcastReceiver activeWxAuthReceiver;

    public BaseLoginViewManager(LoginView loginView) {
        mLoginLayoutBinding = loginView.getLoginLayoutBinding();
    }

    public void setActivityLifecycleProvider(ActivityLifecycleProvider activityLifecycleProvider) {
        this.activityLifecycleProvider = activityLifecycleProvider;
    }

    @Override
    public void reRenderView(Activity mActivity, Context context) {
    }

    private boolean isLoginInputValid(Activity mActivity, Context context) {
        try {
            // Checks run in order and stop at the first failure, each showing one toast: empty
            // phone, then a phone that is not exactly 11 characters for any area code, then an
            // empty password. For example, "1380000" fails the second check.
            if (StringTools.isEmpty(mLoginModel.tel.get())) {
                Toast.makeText(mActivity, "请输入电话号码", Toast.LENGTH_LONG).show();
                return false;
            } else if (mLoginModel.tel.get().length() != 11) {
                Toast.makeText(mActivity, "电话号码位数不正确", Toast.LENGTH_LONG).show();
                return false;
            } else if (StringTools.isEmpty(mLoginModel.password.get())) {
                Toast.makeText(mActivity, "请输入密码", Toast.LENGTH_LONG).show();
                return false;
            }

        } catch (Exception e) {
            Log.e(TAG, "loginEvent: ", e);
        }
        return true;
    }

    protected abstract void preResetPwd(Activity mActivity, Context context);

    private void doLogin(Activity mActivity, Context context) {
        if (isLoginInputValid(mActivity, context)) {
            // The phone is passed as typed, without the area-code prefix, and the password is
            // passed only in its encrypted form.
            login(mActivity, context, mLoginModel.tel.get(), EncryptUtil.encrypt(mLoginModel.password.get()));
        }
    }

    protected abstract void login(Activity mActivity, Context context, String tel, String pwd);

    @Override
    public void renderShopKeeperView(final Activity mActivity, final Context context) {
        // Binding the model first lets the layout pick up each click listener as the observable
        // fields below are set.
        mLoginLayoutBinding.setLoginModel(mLoginModel);
        //重置密码点击监听
        mLoginModel.resetPwdClick.set(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The subclass hook runs before the shared SMS usage is set and the reset page
                // opens. The callback identity is copied only when a login config exists.
                preResetPwd(mActivity, context);
                SmsCodeUsageControl.usage = 4;
                ForgetPwdConfig forgetPwdConfig = new ForgetPwdConfig();
                if (null != loginConfig) {
                    forgetPwdConfig.setCallbackIdentity(loginConfig.getCallbackIdentityUrl());
                }
                ForgetPassActivity.start(mActivity, forgetPwdConfig);
                DwtEventStatisticsUtil.onEvent(mActivity, "click_Btn_Forgetpwd");
            }
        });

        //qq登录点击监听
        mLoginModel.qqLoginClick.set(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QQLoginActivity.start(mActivity, new IUiListener() {
                    @Override
                    public void onComplete(Object o) {
                        Log.i(TAG, "onComplete: ");
                        // The result object is cast to JSONObject. When it yields no login info,
                        // the callback ends without any message to the user.
                        QQLoginActivity.QQLoginInfo loginResultLoginInfo = QQLoginActivity.QQLoginInfo.obtainQQLoginInfo((JSONObject) o);
                        if (null != loginResultLoginInfo) {
                            onQQAuthSuccess(mActivity, context, loginResultLoginInfo);
                            Log.i(TAG, "onComplete: " + loginResultLoginInfo);
                        }
                    }

                    @Override
                    public void onError(UiError uiError) {
                        // Errors and cancellation are only logged, so the screen stays as it was.
                        Log.e(TAG, "onError errorMessage: " + uiError.errorMessage + " errorDetail: " + uiError.errorDetail + " errorCode: " + uiError.errorCode);
                    }

                    @Override
                    public void onCancel() {
                        Log.i(TAG, "onCancel: ");
                    }
                });
            }
        });

        //登录点击监听
        mLoginModel.loginClick.set(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput(mActivity, context);
                doLogin(mActivity, context);
            }
        });

        //手机区号点击监听
        mLoginModel.prefixPhoneClick.set(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput(mActivity, context);
                // 746 is the request code that onActivityResult matches to route the picked area
                // code back here.
                CountryCodeActivity.start(mActivity, 746);
            }
        });

        //注册点击监听
        mLoginModel.registerClick.set(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SmsCodeUsageControl.usage = 2;
                RegisterConfig registerConfig = RegisterConfig.typeNone();
                RegisterActivity.start(mActivity, registerConfig);
                DwtEventStatisticsUtil.onEvent(mActivity, "click_Btn_Register");
            }
        });

        mLoginModel.wxLoginClick.set(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startWxLogin(mActivity, context);
            }
        });
        // The default area code is applied first so that consumeConfig, which runs after it, can
        // overwrite it with the config's area code.
        applyCountryCode(CountryCodeBean.defaultCountryCodeBean());
        consumeConfig();
    }

    protected void hideSoftInput(Activity mActivity, Context context) {
        try {
            // Both the password and phone fields are hidden. Error is caught as well as Exception,
            // so a failure here never stops the login that follows.
            SoftInputUtil.hide(mLoginLayoutBinding.loginLayoutIdPassword, context);
            SoftInputUtil.hide(mLoginLayoutBinding.loginLayoutIdPhone, context);
        } catch (Exception e) {
            Log.e(TAG, "hideSoftInput: ", e);
        } catch (Error e) {
            Log.e(TAG, "hideSoftInput: ", e);
        }
    }

    protected void onQQAuthSuccess(final Activity mActivity, final Context context, QQLoginActivity.QQLoginInfo loginResultLoginInfo) {
        // Exchanges the QQ token and openId for an AuthLoginResultBean and feeds it to the shared
        // flow. Both branches of that flow end in an empty Observable, so onNext below receives
        // nothing and the work happens in side effects.
        RetroitRequset.getInstance().qqLogin(mActivity, context, activityLifecycleProvider, loginResultLoginInfo.getToken(), loginResultLoginInfo.getOpenId())
                .flatMap(consumeAuthLoginResultBean(mActivity, context))
                .subscribe(new SimpleAction<Void>() {
                    @Override
                    public void onNext(Void aVoid) {
                        Log.i(TAG, "onNext: ");
                    }
                });
    }

    public void consumeConfig() {
        if (loginConfig != null) {
            // The area-code fields change only when the config carries a bean, while password and
            // phone are set from the config whenever a config exists.
            CountryCodeBean countryCodeBean = loginConfig.getCountryCodeBean();
            if (null != countryCodeBean) {
                mLoginModel.prefixPhone.set(StringTools.solveEmptyStr(countryCodeBean.getCountryCode()));
                mLoginModel.country.set(StringTools.solveEmptyStr(countryCodeBean.getChinese()));
                mLoginModel.countryCodeBeanObservableField.set(countryCodeBean);
            }
            mLoginModel.password.set(StringTools.solveEmptyStr(loginConfig.getPassWord()));
            mLoginModel.tel.set(StringTools.solveEmptyStr(loginConfig.getTel()));
        }
    }

    protected Func1<AuthLoginResultBean, Observable<Void>> consumeAuthLoginResultBean(final Activity mActivity, final Context context) {
        return new Func1<AuthLoginResultBean, Observable<Void>>() {
            @Override
            public Observable<Void> call(AuthLoginResultBean authLoginResultBean) {
                return selectLoginFlow(authLoginResultBean);
            }

            //可能是注册流程，可能是登陆流程
            private Observable<Void> selectLoginFlow(AuthLoginResultBean authLoginResultBean) {
                // An empty phone number in the auth result selects registration, with the result
                // attached; any other value selects the login follow-up.
                if (StringTools.isEmpty(authLoginResultBean.getTel())) {
                    return registerFromAuth(mActivity, context, authLoginResultBean);
                } else {
                    return loginAfterAuth(mActivity, context, authLoginResultBean);
                }
            }
        };
    }

    private Observable<Void> registerFromAuth(final Activity mActivity, final Context context, AuthLoginResultBean authLoginResultBean) {
        // Wraps the bean in a RegisterConfig, opens the register page as a side effect, and
        // completes without emitting.
        return Observable.just(authLoginResultBean)
                .map(new Func1<AuthLoginResultBean, RegisterConfig>() {
                    @Override
                    public RegisterConfig call(AuthLoginResultBean authLoginResultBean) {
                        return toRegisterConfig(authLoginResultBean);
                    }

                    private RegisterConfig toRegisterConfig(AuthLoginResultBean authLoginResultBean) {
                        return buildRegisterConfig(authLoginResultBean);
                    }
                })
                .doOnNext(new Action1<RegisterConfig>() {
                    @Override
                    public void call(RegisterConfig registerConfig) {
                        openRegisterPage(registerConfig);
                    }

                    private void openRegisterPage(RegisterConfig registerConfig) {
                        RegisterActivity.start(mActivity, registerConfig);
                    }
                })
                .flatMap(new Func1<RegisterConfig, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(RegisterConfig registerConfig) {
                        return emptyResult(registerConfig);
                    }

                    private Observable<Void> emptyResult(RegisterConfig registerConfig) {
                        return Observable.empty();
                    }
                });
    }

    private RegisterConfig buildRegisterConfig(AuthLoginResultBean authLoginResultBean) {
        RegisterConfig registerConfig = new RegisterConfig();
        registerConfig.setmAuthLoginResultBean(authLoginResultBean);
        return registerConfig;
    }

    /**
     * 这里解决登陆的后续动作
     */
    private Observable<Void> loginAfterAuth(final Activity mActivity, final Context context, AuthLoginResultBean authLoginResultBean) {
        // Order matters: other activities are finished and the token is saved before the user info
        // request is made. The post-login jump runs only on the user info that comes back.
        return Observable.just(authLoginResultBean)
                .doOnNext(new Action1<AuthLoginResultBean>() {
                    @Override
                    public void call(AuthLoginResultBean bean) {
                        finishOthersAndSaveToken(bean);
                    }

                    private void finishOthersAndSaveToken(AuthLoginResultBean bean) {
                        ActivityManager.getInstance().finishAllActivityExceptThis(mActivity);
                        LoginSuccess.saveToken(context, bean.getToken());
                    }
                })//关闭其他Activity，除了当前Activity，并保存token
                .flatMap(new Func1<AuthLoginResultBean, Observable<UserInfoResultBean>>() {
                    @Override
                    public Observable<UserInfoResultBean> call(AuthLoginResultBean bean) {
                        return fetchUserInfo(bean);
                    }

                    private Observable<UserInfoResultBean> fetchUserInfo(AuthLoginResultBean bean) {
                        return UserInfoBeanControl.getUserInfo(mActivity, context, activityLifecycleProvider);
                    }
                })//获取用户信息
                .doOnNext(LoginSuccess.loginSuccessJumpAction(mActivity, context))//处理登陆之跳转
                .flatMap(new Func1<UserInfoResultBean, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(UserInfoResultBean bean) {
                        return emptyResult(bean);
                    }

                    private Observable<Void> emptyResult(UserInfoResultBean bean) {
                        return Observable.empty();
                    }
                });//返回一个空的Observable

    }

    private void startWxLogin(Activity mActivity, Context context) {
        // WeChat is initialised on every click before the install check. When WeChat is missing,
        // only a toast is shown and no loading panel appears.
        WxLaunch.getInstance().init(context);
        if (!WxLaunch.getInstance().getApi().isWXAppInstalled()) {
            Toast.makeText(mActivity, "微信未安装", Toast.LENGTH_SHORT).show();
        } else {
            showLoadingPanel(mActivity);
            // The loading panel shown here is dismissed in onStop. The auth result itself arrives
            // later, through the receiver registered in onCreate.
            WxLoginControl.openWxAuthAsync(mActivity, context);
        }
    }

    /**
     * Receives the parsed WeChat auth result from the broadcast receiver, together with the
     * activity captured when that receiver was registered.
     */
    protected abstract void wxAuthLoginSubscribe(final Activity mActivity, final Context context, WxEntryResultBean wxEntryResultBean);

    /**
     * 显示等待进度条，用在发起微信认证的时候
     */
    private void showLoadingPanel(Activity mActivity) {
        ProgressBarManager.loadWaitPanel(mActivity, true);
    }

    private void hideLoadingPanel() {
        ProgressBarManager.dismissProgressBar();
    }

    @Override
    public void renderShopManagerView(Activity mActivity, Context context) {
    }

    @Override
    public void renderShopClerkView(Activity mActivity, Context context) {
    }

    public void onStop(Activity mActivity, Context context) {
        hideLoadingPanel();
    }

    public void onActivityResult(Activity mActivity, Context context, int requestCode, int resultCode, Intent data) {
        // Only request code 746, the area-code picker, is handled; other codes are ignored.
        switch (requestCode) {
            case 746:
                handleCountryCodeResult(mActivity, context, data, resultCode);
                break;
            default:
                break;
        }
    }

    private void handleCountryCodeResult(Activity mActivity, Context context, Intent data, int resultCode) {
        // A cancelled or failed pick leaves the current area code and input limit unchanged.
        if (resultCode == Activity.RESULT_OK) {
            applyCountryCode(CountryCodeActivity.parseResultIntent(data));
        }
    }

    private void applyCountryCode(CountryCodeBean countryCodeBean) {
        mLoginModel.countryCodeBeanObservableField.set(countryCodeBean);
        mLoginModel.country.set(countryCodeBean.getChinese());
        mLoginModel.prefixPhone.set(countryCodeBean.getCountryCode());
        // For "+86" the phone field accepts at most 11 characters. Any other code replaces the
        // filters with an empty array and so removes the limit; switching from "+86" to another
        // code therefore lifts the cap.
        if ("+86".equals(countryCodeBean.getCountryCode())) {
            mLoginLayoutBinding.loginLayoutIdPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        } else {
            mLoginLayoutBinding.loginLayoutIdPhone.setFilters(new InputFilter[0]);
        }//根据地区限定输入长度
    }

    public void onDestroy(Activity mActivity, Context context) {
        // Unregisters only if this instance's receiver is still the active one. If a later
        // onCreate replaced it, that newer receiver is left registered.
        if (wxAuthReceiver == activeWxAuthReceiver) {
            unregisterWxAuthReceiver(mActivity);
        }
    }

    private void unregisterWxAuthReceiver(Activity mActivity) {
        try {
            if (activeWxAuthReceiver != null) {
                // Unregisters through the activity stored in the receiver, which is the one it was
                // registered on, rather than through the activity passed in.
                activeWxAuthReceiver.activity.unregisterReceiver(activeWxAuthReceiver);
            } else {
                return;
            }
        } catch (Exception e) {
            Log.e(TAG, "unregisterReceiver: ", e);
        }
        // Cleared even when unregistering threw, so a failed unregister is not retried.
        activeWxAuthReceiver = null;
    }

    public void onCreate(Activity mActivity, Context context) {
        IntentFilter intentFilter = new IntentFilter();
        // Removes any receiver still registered from an earlier onCreate, in this instance or
        // another, so only one is active at a time.
        unregisterWxAuthReceiver(mActivity);
        wxAuthReceiver = new WxAuthBroadcastReceiver();
        wxAuthReceiver.activity = mActivity;
        activeWxAuthReceiver = wxAuthReceiver;
        intentFilter.addAction("");
        mActivity.registerReceiver(wxAuthReceiver, intentFilter);//registerReceiver 动态注册。
    }

    /**
     * An inner class, so onReceive can call the enclosing manager's wxAuthLoginSubscribe. The
     * activity field is set in onCreate before registration.
     */
    private class WxAuthBroadcastReceiver extends BroadcastReceiver {


        public Activity activity;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast is parsed into a WxEntryResultBean and passed to the subclass, along
            // with the activity stored at registration and the context the broadcast was delivered
            // on.
            WxEntryResultBean wxEntryResultBean = WXEntryActivity.parseAuthResult(intent);
            Log.i(TAG, "onReceive: " + wxEntryResultBean);
            wxAuthLoginSubscribe(activity, context, wxEntryResultBean);
        }
    }

    public void setLoginConfig(LoginConfig loginConfig) {
        this.loginConfig = loginConfig;
    }
}

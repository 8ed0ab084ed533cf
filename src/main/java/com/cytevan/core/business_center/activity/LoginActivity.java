/*
 * Hosts the phone login screen, which holds two interchangeable forms. The verification-code form
 * passes the number to InputCodeActivity. The password form shows a progress dialog and calls
 * LoginPresenter.loginAccount. The presenter keeps track of the active mode. onSwitchLoginPassword
 * and onSwitchLoginVerificationCode cross-fade the two forms, copy the phone number and privacy
 * checkbox across, and hide the outgoing form once the fade ends. Login outcomes arrive through
 * onLoginSuccess, onLoginFail, or onActivityResult with request code 51. A finished login logs
 * statistics, may open identity selection, sets RESULT_OK and closes the screen.
 */
package com.cytevan.core.business_center.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.activity.user.BindPhoneActivity;
import com.cytevan.core.business_center.activity.user.InputCodeActivity;
import com.cytevan.core.business_center.activity.user.SelectIdentityActivity;
import com.cytevan.core.business_center.content.intents.LoginCodeIntent.BindPhoneIntent;
import com.cytevan.core.business_center.content.intents.LoginCodeIntent.JoinInputCodeIntent;
import com.cytevan.core.business_center.content.intents.LoginCodeIntent.LoginInputCodeIntent;
import com.cytevan.core.business_center.event_bus.UserManagerEvent;
import com.cytevan.core.business_center.mvp.NewBaseMvpActivity;
import com.cytevan.core.business_center.presenters.LoginPresenter;
import com.cytevan.core.business_center.presenters.LoginProtocol;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.StatusBarUtil;
import com.cytevan.core.business_center.utils.UMengMallAppTrack;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.views.PasswordLoginView;
import com.cytevan.core.business_center.views.VerificationCodeLoginView;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.router.annotation.MJBRoute;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

/**
 * 输入手机号登录
 */
@MJBRoute("lorroro://login_activity")
@SuppressWarnings({"WeakerAccess", "unused", "unchecked"})
public class LoginActivity extends NewBaseMvpActivity<LoginPresenter> implements LoginProtocol.View {

    // Page name used for this screen's page-hit statistics; the password-error dialog reports
    // under its own name instead.
    private static final String PAGENAME = "登录页";
    // Fade length in milliseconds, and also the delay before the faded-out form is set GONE, so
    // the hide happens as the fade ends.
    private static final int DURATION = 400;

    // Counts 20212 failures: the first shows the server message, and each later one offers the
    // recover-password dialog.
    int passwordErrorCount = 0;

    // Kept as a single instance so that removeCallbacks can match it. Switching back within
    // DURATION then cancels the queued hide instead of hiding the form that was just shown again.
    private final Runnable hideVerificationCode = new Runnable() {
        @Override
        public void run() {
            loginVerificationcode.setVisibility(View.GONE);
        }
    };

    // Counterpart of hideVerificationCode for the password form, posted by
    // onSwitchLoginVerificationCode.
    private final Runnable hidePassword = new Runnable() {
        @Override
        public void run() {
            loginPassword.setVisibility(View.GONE);
        }
    };

    //region init
    public static void goActivity(Activity activity) {
        // Passes -1000 as the request code to the two-argument overload.
        goActivity(activity, -1000);
    }

    public static void goActivity(Activity activity, int requestCode) {
        // With FLAG_ACTIVITY_SINGLE_TOP plus FLAG_ACTIVITY_CLEAR_TOP an existing instance is
        // reused and gets onNewIntent instead of a second login screen being stacked.
        BaseActivity.startGoActivity(activity, new Intent(activity, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP), requestCode);
    }

    // Puts the wanted mode in the loginPassword extra; if an instance already exists, onNewIntent
    // reads it to pick the form.
    public static void goActivityNewTask(Activity activity, boolean loginPassword) {
        BaseActivity.startGoActivity(activity, new Intent(activity, LoginActivity.class).putExtra("loginPassword", loginPassword).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    @Override
    protected LoginPresenter initPresenter() {
        return new LoginPresenter(this);
    }
    //endregion
    @BindView(R.id.tv_codetitle) TextView tvCodeTitle;
    @BindView(R.id.tv_passwordtitle) TextView tvPasswordTitle;
    @BindView(R.id.tv_loginmode) TextView tvLoginMode;

    @BindView(R.id.login_verificationcode) VerificationCodeLoginView loginVerificationcode;
    @BindView(R.id.login_password) PasswordLoginView loginPassword;

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.loginactivity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and click handlers; until this runs those fields are null.
        ButterKnife.bind(this);
    }


    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarColorResource(this, R.color.transparent);
        setLayoutFullScreenFlag(true);
        initLoginView();
    }

    private void initLoginView() {
        // The number sent on is the area code, one space, then the phone, e.g. "+86" and "123456"
        // become "+86 123456".
        loginVerificationcode.onSubmit(new VerificationCodeLoginView.OnSubmitListener() {
            @Override
            public void onSubmit(String areaCode,String phone) {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME).action("点击获取验证码").isOutpoint("1").build());
                InputCodeActivity.goActivity(mActivity, new LoginInputCodeIntent(areaCode + " " +phone));
            }
        });
        loginPassword.onSubmit(new PasswordLoginView.OnSubmitListener() {
            @Override
            public void onSubmit(String areaCode,String phone, String password) {
                // The dialog opened here is closed by onLoginSuccess or onLoginFail when the
                // presenter reports back.
                showProgressDialogMessage("登录中...");
                getPresenter().loginAccount(areaCode , phone , password);
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME).action("点击登录").build());
            }
        });
    }

    //region process event
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 is the one used to open SelectCountryCodeActivity, and both forms get the
        // result so either keeps the chosen code after a mode switch.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK && data != null) {
            loginVerificationcode.onActivityResult(requestCode, resultCode, data);
            loginPassword.onActivityResult(requestCode, resultCode, data);
        }
        else if(requestCode == 51 && resultCode == Activity.RESULT_OK){
            UMengMallAppTrack.get().login(UserDataUtil.getInstance().getUserData().getUid());
            //友盟统计 -  登录成功
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME).action("登录成功").build());
            if(UserDataUtil.getInstance().getUserData().getIdentity() == 0) {
                SelectIdentityActivity.goActivity(mActivity, true);
            }else {
                XToastUtil.showToast(R.string.login_success);
            }
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            // Every other case goes to the presenter, including code 0 with a non-OK result or
            // null data, and code 51 without RESULT_OK.
            getPresenter().onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick({R.id.tv_input_country_code, R.id.iv_login_weibo, R.id.iv_login_qq, R.id.iv_login_wchat, R.id.tv_back, R.id.tv_loginmode})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_loginmode:
                // The hit is sent before switchLoginMode, so isLoginPassword still gives the
                // current mode and the label names the mode being switched to.
                if (getPresenter().isLoginPassword())
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME).action("点击用短信验证码登录").build());
                else
                    EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME).action("点击用帐号密码登录").build());
                getPresenter().switchLoginMode();
                break;
            //选择国家地区码
            case R.id.tv_input_country_code:
                // Request code 0 is the one handled in the first branch of onActivityResult.
                SelectCountryCodeActivity.goActivity(mActivity, 0);
                break;
            //微博登录
            case R.id.iv_login_weibo:
                // A third-party login needs the privacy checkbox of the visible form ticked; break
                // leaves the switch with no dialog and no presenter call. The QQ and WeChat cases
                // repeat this check.
                if(getPresenter().isLoginPassword() && !loginPassword.getCheckedPrivacyPolicy()) {  // 帐号登录页
                    XToastUtil.showToast("请同意并勾选《用户协议》和《隐私政策》");
                    break;// 跳出switch
                }
                if(!getPresenter().isLoginPassword() && !loginVerificationcode.getCheckedPrivacyPolicy()) {  //验证码登录页
                    XToastUtil.showToast("请同意并勾选《用户协议》和《隐私政策》");
                    break;// 跳出switch
                }

                // The progress dialog must be up before the presenter call, since the result
                // callbacks dismiss it.
                showProgressDialogMessage("登录中...");
                EventStatisticsUtil.onEvent("clickThirdPartySNSLogin", "platform", "微博");
                getPresenter().loginWeibo();
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME).action("点击第三方登录").actionParam("type", "微博").build());
                break;
            case R.id.iv_login_qq:
                if(getPresenter().isLoginPassword() && !loginPassword.getCheckedPrivacyPolicy()) {  // 帐号登录页
                    XToastUtil.showToast("请同意并勾选《用户协议》和《隐私政策》");
                    break;// 跳出switch
                }
                if(!getPresenter().isLoginPassword() && !loginVerificationcode.getCheckedPrivacyPolicy()) {  //验证码登录页
                    XToastUtil.showToast("请同意并勾选《用户协议》和《隐私政策》");
                    break;// 跳出switch
                }
                showProgressDialogMessage("登录中...");
                EventStatisticsUtil.onEvent("clickThirdPartySNSLogin", "platform", "QQ");
                getPresenter().loginQQ();
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME).action("点击第三方登录").actionParam("type", "QQ").build());
                break;
            case R.id.iv_login_wchat:
                if(getPresenter().isLoginPassword() && !loginPassword.getCheckedPrivacyPolicy()) {  // 帐号登录页
                    XToastUtil.showToast("请同意并勾选《用户协议》和《隐私政策》");
                    break;// 跳出switch
                }
                if(!getPresenter().isLoginPassword() && !loginVerificationcode.getCheckedPrivacyPolicy()) {  //验证码登录页
                    XToastUtil.showToast("请同意并勾选《用户协议》和《隐私政策》");
                    break;// 跳出switch
                }
                showProgressDialogMessage("登录中...");
                EventStatisticsUtil.onEvent("clickThirdPartySNSLogin", "platform", "微信");
                getPresenter().loginWechat();
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME).action("点击第三方登录").actionParam("type", "微信").build());
                break;
            // 返回
            case R.id.tv_back:
                // Closes without setResult, so a caller waiting on a result gets RESULT_CANCELED.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoginFail(int status, String message, final UserManagerEvent event) {
        // Runs first on every outcome so no failure path leaves the dialog open.
        dismissProgressDialog();
        if (status == 20215) {
            // This status opens the phone-binding screen with the SNS type, token and openid from
            // the event, and runs even while the activity is finishing.
            BindPhoneActivity.goActivity(mActivity, new JoinInputCodeIntent(null ,event.sns_type ,event.sns_access_token ,event.sns_openid));
        } else if (!isFinishing()) {    //20212:帐号或密码错误
            // The counter rises only after this check, so with count 0 the first 20212 shows the
            // plain message and makes it 1; the second 20212 then shows the recovery dialog.
            if (status == 20212 && passwordErrorCount > 0){  //帐号或密码再次错误，弹窗提供找回密码
                XAlertDialogUtil.myAlertDialog(mActivity, "", XResourcesUtil.getString(R.string.login_fail),
                        "取消", null, "找回密码", new XAlertDialogUtil.Callback() {
                            @Override
                            public void getCallback() {
                                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("帐号或密码错误弹窗").action("点击找回密码").build());
                                loginPassword.clearPassword();  //保留帐号，只清除密码
                                getPresenter().resetPassword(loginPassword.getPhone()); // 找回密码
                            }
                        });
            }else if (!XTextUtil.isEmpty(message))
                XAlertDialogUtil.simpleBaseDialog(mActivity, "", message, null, "我知道了");
            if(status == 20212)
                passwordErrorCount++;
        }
    }

    @Override
    public void onLoginSuccess() {
        dismissProgressDialog();
        // With no phone on the account, the user is sent to bind one, and this screen stays open
        // without setting a result.
        if (XTextUtil.isEmpty(UserDataUtil.getInstance().getUserData().getPhone())) {
            BindPhoneActivity.goActivity(mActivity, new BindPhoneIntent(null, true));
        } else {
            UMengMallAppTrack.get().login(UserDataUtil.getInstance().getUserData().getUid());
            //友盟统计 -  登录成功
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME).action("登录成功").build());
            // Identity 0 leads to identity selection instead of the success toast; either way the
            // screen then returns RESULT_OK and closes.
            if(UserDataUtil.getInstance().getUserData().getIdentity() == 0){
                SelectIdentityActivity.goActivity(mActivity, true);
            }else {
                XToastUtil.showToast(R.string.login_success);
            }
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
    //endregion

    @Override
    protected void onResume() {
        super.onResume();
        // 帐号登录页
        if(getPresenter().isLoginPassword()) {
            // Every resume logs an enter hit tagged with the visible mode; onPause logs the
            // matching out hit.
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME).action("enter").pageParam("帐号密码登录").build());
        }else { // 验证码登陆页
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME).action("enter").pageParam("验证码登录").build());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGENAME).action("out").build());
    }

      @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra reads as false, so a relaunch through goActivity (which adds none)
        // always switches to the verification-code form.
        if(intent.getBooleanExtra("loginPassword" , false)){
            getPresenter().switchLoginPassword();
        } else {
            getPresenter().switchSwitchLoginVerificationCode();
        }
    }

    @Override
    public void onSwitchLoginPassword() {
        tvPasswordTitle.setVisibility(View.VISIBLE);
        // Cancels a hide still queued by an earlier switch to the code form; otherwise the form
        // would go GONE right after being shown.
        loginPassword.removeCallbacks(hidePassword);
        loginPassword.setVisibility(View.VISIBLE);
        // Carries the typed phone and checkbox state over so switching modes loses neither.
        loginPassword.setPhone(loginVerificationcode.getPhone());
        loginPassword.setCheckedPrivacyPolicy(loginVerificationcode.getCheckedPrivacyPolicy());
        ObjectAnimator.ofFloat(tvPasswordTitle, "alpha", 0,1).setDuration(DURATION).start();
        ObjectAnimator.ofFloat(loginPassword, "alpha", 0,1).setDuration(DURATION).start();
        ObjectAnimator.ofFloat(tvCodeTitle, "alpha", 1,0).start();
        ObjectAnimator.ofFloat(loginVerificationcode, "alpha", 1,0).setDuration(DURATION).start();
        // Posted on the outgoing form's view, the same view whose removeCallbacks cancels it in
        // the opposite switch.
        loginVerificationcode.postDelayed(hideVerificationCode, DURATION);

        tvLoginMode.setText("用短信验证码登录");
    }

    @Override
    public void onSwitchLoginVerificationCode() {
        // Mirror of onSwitchLoginPassword with the two forms' roles swapped.
        tvCodeTitle.setVisibility(View.VISIBLE);
        loginVerificationcode.removeCallbacks(hideVerificationCode);
        loginVerificationcode.setVisibility(View.VISIBLE);
        loginVerificationcode.setPhone(loginPassword.getPhone());
        loginVerificationcode.setCheckedPrivacyPolicy(loginPassword.getCheckedPrivacyPolicy());
        ObjectAnimator.ofFloat(tvCodeTitle, "alpha", 0,1).setDuration(DURATION).start();
        ObjectAnimator.ofFloat(loginVerificationcode, "alpha", 0,1).setDuration(DURATION).start();
        ObjectAnimator.ofFloat(tvPasswordTitle, "alpha", 1,0).start();
        ObjectAnimator.ofFloat(loginPassword, "alpha", 1,0).setDuration(DURATION).start();
        loginPassword.postDelayed(hidePassword, DURATION);

        tvLoginMode.setText("用账号密码登录");
    }
}

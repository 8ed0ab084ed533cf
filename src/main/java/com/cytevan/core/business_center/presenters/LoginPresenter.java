/*
 * Presenter for the login screen. It holds a password-or-code mode flag, sends account and
 * third-party logins through a LoginManager, and acts as their OnLoginCallback, so outcomes are
 * passed to the view. The host screen must route onActivityResult here and call clear when done,
 * which destroys both managers.
 */
package com.cytevan.core.business_center.presenters;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.cytevan.core.business_center.activity.user.InputCodeActivity;
import com.cytevan.core.business_center.content.intents.LoginCodeIntent.ResetPasswordIntent;
import com.cytevan.core.business_center.event_bus.UserManagerEvent;
import com.cytevan.core.business_center.manager.UserEventManager;
import com.cytevan.core.business_center.manager.base.LoginManager;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;

public class LoginPresenter extends BasePresenterImpl<LoginProtocol.View>
        implements LoginProtocol.Presenter ,LoginManager.OnLoginCallback{

    /**
     * false means code mode, which is where the screen starts.
     */
    boolean passwordMode = false;   //密码模式或验证码模式
    LoginManager loginManager;
    UserEventManager userEventManager;

    public LoginPresenter(@NonNull LoginProtocol.View view) {
        super(view);
        if (loginManager == null) {
            // Both managers are built from the inherited context, which must be an Activity.
            loginManager = new LoginManager((Activity) context);
        }
        if (userEventManager == null) {
            userEventManager = new UserEventManager((Activity) context);
        }
    }

    @Override
    public void clear() {
        super.clear();
        if (loginManager!=null){
            loginManager.onDestroy();
        }
        if (userEventManager!=null){
            userEventManager.onDestroy();
        }
    }

    @Override
    public boolean isLoginPassword(){
        return passwordMode;
    }

    @Override
    public void switchLoginMode(){
        // Toggles the flag and tells the view which mode is now active.
        passwordMode = !passwordMode;
        if (passwordMode) {
            view.onSwitchLoginPassword();
        } else {
            view.onSwitchLoginVerificationCode();
        }
    }


    @Override
    public void switchLoginPassword(){
        // Calling this while already in password mode returns early, so the view is not notified
        // twice.
        if (passwordMode){
            return;
        }
        passwordMode = true;
        view.onSwitchLoginPassword();
    }

    @Override
    public void switchSwitchLoginVerificationCode(){
        if (!passwordMode){
            return;
        }
        passwordMode = false;
        view.onSwitchLoginVerificationCode();
    }

    /**
     * 登录账号
     *
     * @param avCode
     * @param phone
     * @param password
     */
    @Override
    public void loginAccount(String avCode,String phone,String password){
        // The account string is avCode, a space, then phone; for example avCode "86" and phone
        // "12345" give "86 12345". The presenter is passed as the callback.
        loginManager.onAccountLogin(avCode + " " + phone,password,this);
    }

    /** 重置密码 */
    @Override
    public void resetPassword(String phone){
        // Reset starts in the code screen with a ResetPasswordIntent, whose branch in
        // InputCodePresenter then opens InputNewPasswordActivity.
        InputCodeActivity.goActivity((Activity) context, new ResetPasswordIntent(phone));
    }

    //登录成功了
    @Override
    public void getSuccessCallback() {
        // Reached for account logins and for all three third-party logins, because each passes
        // this presenter as the callback.
        view.onLoginSuccess();
    }

    @Override
    public void onFailCallback(int stateCode, String errorDesc, UserManagerEvent userManagerEvent) {
        // State code, description and event are passed to the view unchanged.
        view.onLoginFail(stateCode,errorDesc,userManagerEvent);
    }


    /** 微信登录 */
    @Override
    public void loginWechat() {
        loginManager.onThirdPartyLogin(LoginManager.LoginType.WChat, this);
    }


    /** QQ登录 */
    @Override
    public void loginQQ() {
        loginManager.onThirdPartyLogin(LoginManager.LoginType.QQ,this);
    }

    /** 微博登录 */
    @Override
    public void loginWeibo() {
        loginManager.onThirdPartyLogin(LoginManager.LoginType.WeiBo, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (loginManager!=null){
            // Activity results are handed to loginManager. The null check covers calls made after
            // the field was cleared or never set.
            loginManager.onResultActivity(requestCode,resultCode,data);
        }
    }
}

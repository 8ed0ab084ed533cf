/*
 * Contract between the login screen and LoginPresenter: mode switching, account and third-party
 * login, reset-password navigation, and activity-result forwarding.
 */
package com.cytevan.core.business_center.presenters;

import android.content.Intent;

import com.cytevan.core.business_center.event_bus.UserManagerEvent;
import com.cytevan.core.business_center.mvp.BasePresenter;
import com.cytevan.core.business_center.mvp.BaseView;

public class LoginProtocol {
    public interface View extends BaseView{
        void onSwitchLoginPassword();
        void onSwitchLoginVerificationCode();
        void onLoginSuccess();
        void onLoginFail(int stateCode, String errorDesc, UserManagerEvent userManagerEvent);
    }

    public interface Presenter extends BasePresenter{
        boolean isLoginPassword();

        void switchLoginMode();

        void switchLoginPassword();

        /**
         * Switches to verification-code mode only if password mode is active, mirroring
         * switchLoginPassword.
         */
        void switchSwitchLoginVerificationCode();

        /** 登录账号
         * @param password */
        void loginAccount(String avCode,String phone,String password);

        /** 重置密码 */
        void resetPassword(String phone);

        void loginWechat();

        void loginQQ();

        void loginWeibo();

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}

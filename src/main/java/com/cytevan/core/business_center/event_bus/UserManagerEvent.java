/*
 * Serializable request for a user-account action whose kind comes from UserManagerType. It carries
 * the phone, password, social login fields, verification code and usage, plus an optional callback
 * attached through a chained setter.
 */
package com.cytevan.core.business_center.event_bus;

import com.cytevan.core.business_center.manager.base.UserManager;

import java.io.Serializable;

public class UserManagerEvent implements Serializable {
    public String phone;
    public String password;
    public String sns_type;
    public String sns_access_token;
    public String sns_openid;
    public String verification_code;
    public String usage;
    public UserManagerType userManagerType;
    public UserManager.UserManagerCallbackHttpCallback userManagerCallbackHttpCallback;

    /**
     * Copies the type and all request strings into a new event but leaves out the callback, so the
     * copy carries request data only.
     */
    public UserManagerEvent getUserManagerEventData() {
        return new UserManagerEvent(userManagerType, phone, password, sns_type
                , sns_access_token, sns_openid, verification_code, usage);
    }

    /**
     * The no-argument form leaves every field null, including userManagerType.
     */
    public UserManagerEvent() {
    }

    public UserManagerEvent(UserManagerType userManagerType, String phone, String password
            , String sns_type, String sns_access_token, String sns_openid, String verification_code, String usage) {
        this.userManagerType = userManagerType;
        this.phone = phone;
        this.password = password;
        this.sns_type = sns_type;
        this.sns_access_token = sns_access_token;
        this.sns_openid = sns_openid;
        this.verification_code = verification_code;
        this.usage = usage;
    }

    /**
     * Returns this so the callback can be attached in the same expression that builds the event.
     */
    public UserManagerEvent setUserManagerCallbackHttpCallback(UserManager.UserManagerCallbackHttpCallback userManagerCallbackHttpCallback) {
        this.userManagerCallbackHttpCallback = userManagerCallbackHttpCallback;
        return this;
    }

    public enum UserManagerType {
        handleVerifyCode, /*操作验证码*/
        resetPassword,/*重置密码*/
        getVerifyCode/*获取验证码*/
    }
}

/*
 * Packs one user-account request for UserManager: its UserManagerType, phone, password,
 * third-party login fields, verification code and usage, plus an optional callback. Fill the
 * public fields or use the eight-argument constructor, then chain the callback setter.
 */
package com.cytevan.interfaces;

import com.cytevan.core.business_center.manager.base.UserManager;

import java.io.Serializable;

public class UserManagerEvent implements Serializable {
    private static final long serialVersionUID = -3741997048630590298L;
    public UserManagerType userManagerType = null;
    public String phone = null;
    public String password = null;
    public String sns_type = null;
    public String sns_access_token = null;
    public String sns_openid = null;
    public String verification_code = null;
    public String usage = null;
    public UserManager.UserManagerCallbackHttpCallback userManagerCallbackHttpCallback = null;

    /**
     * Every field starts null; set the public fields directly afterwards.
     */
    public UserManagerEvent(){ }

    /**
     * Copies the eight request fields into a new event; the callback is not passed, so the copy's
     * userManagerCallbackHttpCallback is null.
     */
    public UserManagerEvent getUserManagerEventData(){
        return new UserManagerEvent(userManagerType, phone, password, sns_type, sns_access_token, sns_openid, verification_code, usage);
    }

    /**
     * Returns this, so it can be chained onto either constructor.
     */
    public UserManagerEvent setUserManagerCallbackHttpCallback(UserManager.UserManagerCallbackHttpCallback callback) {
        this.userManagerCallbackHttpCallback = callback;
        return this;
    }

    public enum UserManagerType {
        handleVerifyCode, resetPassword, getVerifyCode
    }

    public UserManagerEvent(UserManagerType userManagerType, String phone, String password, String sns_type, String sns_access_token, String sns_openid, String verification_code, String usage) {
        this.userManagerType = userManagerType;
        this.phone = phone;
        this.password = password;
        this.sns_type = sns_type;
        this.sns_access_token = sns_access_token;
        this.sns_openid = sns_openid;
        this.verification_code = verification_code;
        this.usage = usage;
    }
}

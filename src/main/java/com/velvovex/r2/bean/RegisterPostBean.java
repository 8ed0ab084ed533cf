/*
 * Request body for registering an account with a phone number, password, country code and
 * verification code. When registering through a third-party authorization, authType, code, openId
 * and accessToken carry that authorization as well; left unset, they hold 0 and null.
 */
package com.velvovex.r2.bean;

/**
 * 注册请求体；第三方授权注册时带上授权信息
 */
public class RegisterPostBean {
    private String tel;
    private String password;
    private String countryCode;
    private String verifyCode;
    /**
     * Stays at 0, the int default, when setAuthType is never called.
     */
    private int authType;
    /**
     * Authorization code from the third party, separate from verifyCode, which goes with the phone
     * number.
     */
    private String code;
    private String openId;
    private String accessToken;

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}

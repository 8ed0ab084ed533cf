/*
 * Request body for resetting a password. It holds the phone number, its country code, a
 * verification code and the new password as plain strings, and nothing here checks or requires any
 * of them.
 */
package com.velvovex.r2.bean;

/**
 * 重置密码的请求体
 */
public class ResetPasswordPostBean {
    private String tel;
    private String countryCode;
    private String verifyCode;
    /**
     * The new password to set, held as given.
     */
    private String password;

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}

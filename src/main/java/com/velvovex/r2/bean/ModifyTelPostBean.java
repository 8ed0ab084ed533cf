/*
 * Request body for changing the phone number. It holds the new number, its country code and a
 * verification code as plain strings with getters and setters, and nothing here validates or
 * requires any field.
 */
package com.velvovex.r2.bean;

/**
 * 修改手机号的请求体
 */
public class ModifyTelPostBean {
    private String tel;
    private String countryCode;
    private String verifyCode;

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
}

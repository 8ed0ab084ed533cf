/*
 * Request body for upgrading with a phone number, password and country code. Compared with
 * UpgradeByDwtTelPostBean it adds the country code, and no field is validated here.
 */
package com.velvovex.r2.bean;

/**
 * 用主应用账号的手机号与密码升级的请求体
 */
public class UpgradeByMjbTelPostBean {
    private String tel;
    private String password;
    private String countryCode;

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
}

/*
 * Request body for an upgrade that sends a phone number and password without a country code,
 * unlike UpgradeByMjbTelPostBean.
 */
package com.velvovex.r2.bean;

/**
 * 用店务通账号的手机号与密码升级的请求体
 */
public class UpgradeByDwtTelPostBean {
    private String tel;
    private String password;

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
}

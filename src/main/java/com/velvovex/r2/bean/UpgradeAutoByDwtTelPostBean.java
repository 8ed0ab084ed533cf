/*
 * Request body for the automatic account upgrade, carrying only a password string.
 */
package com.velvovex.r2.bean;

/**
 * 店务通老账号自动升级的请求体
 */
public class UpgradeAutoByDwtTelPostBean {
    private String password;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}

/*
 * Request body for upgrading an account through a third-party authorization: a password plus
 * authType, code, openId and accessToken describing that authorization. It has RegisterPostBean's
 * authorization fields without the phone fields.
 */
package com.velvovex.r2.bean;

/**
 * 通过第三方授权升级账号的请求体（authType 1 微信，2 QQ）
 */
public class UpgradeByAuthPostBean {
    private String password;
    /**
     * Stays at 0 when never set, which matches neither listed type.
     */
    private int authType;
    private String code;
    private String openId;
    private String accessToken;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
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

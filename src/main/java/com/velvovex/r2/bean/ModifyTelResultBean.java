/*
 * Data node returned after changing the phone number, holding only the new token. Unlike the beans
 * around it, it does not implement Parcelable.
 */
package com.velvovex.r2.bean;

/**
 * 改变手机号后返回的网络请求数据的 data 节点
 */
public class ModifyTelResultBean {
    private String token;

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "ModifyTelResultBean{" +
                "token='" + token + '\'' +
                '}';
    }

    public void setToken(String token) {
        this.token = token;
    }
}

/*
 * Data node of an account login response, holding only the token string and moving it through an
 * Android Parcel as a single string.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 账号登录返回结果数据节点
 */
public class LoginInfoResultBean implements Parcelable {
    public static final Creator<LoginInfoResultBean> CREATOR = new Creator<LoginInfoResultBean>() {
        @Override
        public LoginInfoResultBean createFromParcel(Parcel in) {
            return new LoginInfoResultBean(in);
        }

        @Override
        public LoginInfoResultBean[] newArray(int size) {
            return new LoginInfoResultBean[size];
        }
    };
    /**
     * Null until it is set or read from a Parcel.
     */
    private String token;

    public LoginInfoResultBean() {

    }

    /**
     * Reads back the one string that writeToParcel wrote. A null token survives the round trip as
     * null.
     */
    protected LoginInfoResultBean(Parcel in) {
        token = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

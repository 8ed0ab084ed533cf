/*
 * Outer wrapper of a login response whose data node is a LoginInfoResultBean, reached through
 * getData and setData. It implements Parcelable with the usual CREATOR, a describeContents that
 * returns 0, and a protected Parcel constructor.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 登录Token bean的 总体数据格式 含有外层 data 节点
 */
public class LoginInfoResultData implements Parcelable {
    public static final Creator<LoginInfoResultData> CREATOR = new Creator<LoginInfoResultData>() {
        @Override
        public LoginInfoResultData createFromParcel(Parcel in) {
            return new LoginInfoResultData(in);
        }

        @Override
        public LoginInfoResultData[] newArray(int size) {
            return new LoginInfoResultData[size];
        }
    };
    /**
     * Holds the inner token bean. Stays null until setData assigns one.
     */
    private LoginInfoResultBean data;

    public LoginInfoResultData() {

    }


    protected LoginInfoResultData(Parcel in) {

    }

    public LoginInfoResultBean getData() {
        return data;
    }

    public void setData(LoginInfoResultBean data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}

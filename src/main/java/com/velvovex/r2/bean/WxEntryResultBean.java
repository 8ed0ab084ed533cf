/*
 * Carries the authorization code returned by the WeChat authorization screen. It is a Parcelable
 * with one string field, so it can be passed between Android components.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 微信授权页返回的授权码
 */
public class WxEntryResultBean implements Parcelable {
    /**
     * Null until it is set or read from a parcel that held null.
     */
    private String code;

    public WxEntryResultBean() {
    }

    protected WxEntryResultBean(Parcel in) {
        code = in.readString();
    }

    public static final Creator<WxEntryResultBean> CREATOR = new Creator<WxEntryResultBean>() {
        @Override
        public WxEntryResultBean createFromParcel(Parcel in) {
            return new WxEntryResultBean(in);
        }

        @Override
        public WxEntryResultBean[] newArray(int size) {
            return new WxEntryResultBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}

/*
 * Carries a third-party login's token, tel, openId, accessToken and code, and is Parcelable so it
 * can travel in an Intent or Bundle. writeToParcel and the Parcel constructor both use the order
 * token, tel, openId, accessToken, code. A field added to one must go to the same place in the
 * other, or every later string shifts.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 第三方授权登录的结果；没有手机号时进入注册流程
 */
public class AuthLoginResultBean implements Parcelable {
    private String token;
    private String tel;
    private String openId;
    private String accessToken;
    private String code;

    /**
     * Lets an empty result be made and then filled through the setters.
     */
    public AuthLoginResultBean() {
    }

    /**
     * readString gives back null for a field that was written as null.
     */
    protected AuthLoginResultBean(Parcel in) {
        token = in.readString();
        tel = in.readString();
        openId = in.readString();
        accessToken = in.readString();
        code = in.readString();
    }

    /**
     * The Parcelable framework finds this by its public static name CREATOR.
     */
    public static final Creator<AuthLoginResultBean> CREATOR = new Creator<AuthLoginResultBean>() {
        @Override
        public AuthLoginResultBean createFromParcel(Parcel in) {
            return new AuthLoginResultBean(in);
        }

        @Override
        public AuthLoginResultBean[] newArray(int size) {
            return new AuthLoginResultBean[size];
        }
    };

    /**
     * 0 because only strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
        dest.writeString(tel);
        dest.writeString(openId);
        dest.writeString(accessToken);
        dest.writeString(code);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}

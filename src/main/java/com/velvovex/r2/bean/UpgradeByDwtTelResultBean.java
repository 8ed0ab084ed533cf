/*
 * Result of an account upgrade or binding: the phone number, an int upgradeType and the new login
 * token. It is Parcelable; the parcel stores tel, upgradeType and token in that order, and the
 * constructor reads them back the same way.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 账号升级/绑定的结果：新的登录令牌与升级类型
 */
public class UpgradeByDwtTelResultBean implements Parcelable {
    private String tel;
    /**
     * A numeric kind of upgrade; no values are defined in this class.
     */
    private int upgradeType;
    private String token;

    public UpgradeByDwtTelResultBean() {
    }

    /**
     * The mixed string and int reads must follow writeToParcel's order exactly, or tel and token
     * would swap and the int would be misread.
     */
    protected UpgradeByDwtTelResultBean(Parcel in) {
        tel = in.readString();
        upgradeType = in.readInt();
        token = in.readString();
    }

    public static final Creator<UpgradeByDwtTelResultBean> CREATOR = new Creator<UpgradeByDwtTelResultBean>() {
        @Override
        public UpgradeByDwtTelResultBean createFromParcel(Parcel in) {
            return new UpgradeByDwtTelResultBean(in);
        }

        @Override
        public UpgradeByDwtTelResultBean[] newArray(int size) {
            return new UpgradeByDwtTelResultBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tel);
        dest.writeInt(upgradeType);
        dest.writeString(token);
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getUpgradeType() {
        return upgradeType;
    }

    public void setUpgradeType(int upgradeType) {
        this.upgradeType = upgradeType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

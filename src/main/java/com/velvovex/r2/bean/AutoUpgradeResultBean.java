/*
 * Holds a phone number, an int upgrade type and a token as a Parcelable for passing between
 * Android components. writeToParcel and the Parcel constructor both use the order String, int,
 * String and must stay in step.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AutoUpgradeResultBean implements Parcelable{
    private String tel;//手机号码
    /**
     * No values for this int are defined here; it is passed through unchanged.
     */
    private int upgradeType;
    private String token;

    @Override
    public String toString()
    {
        return "AutoUpgradeResultBean{" +
                "tel='" + tel + '\'' +
                ", upgradeType=" + upgradeType +
                ", token='" + token + '\'' +
                '}';
    }

    public String getTel()
    {
        return tel;
    }

    public void setTel(String tel)
    {
        this.tel = tel;
    }

    public int getUpgradeType()
    {
        return upgradeType;
    }

    public void setUpgradeType(int upgradeType)
    {
        this.upgradeType = upgradeType;
    }

    public String getToken()
    {
        return token;
    }

    public void setToken(String token)
    {
        this.token = token;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Either string may be null, because Parcel writes and reads a null String as null;
        // upgradeType always has a value and defaults to 0.
        dest.writeString(this.tel);
        dest.writeInt(this.upgradeType);
        dest.writeString(this.token);
    }

    public AutoUpgradeResultBean()
    {
    }

    protected AutoUpgradeResultBean(Parcel in)
    {
        this.tel = in.readString();
        this.upgradeType = in.readInt();
        this.token = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances and arrays, so it must keep
     * this exact name.
     */
    public static final Parcelable.Creator<AutoUpgradeResultBean> CREATOR = new Parcelable.Creator<AutoUpgradeResultBean>()
    {
        @Override
        public AutoUpgradeResultBean createFromParcel(Parcel source)
        {
            return new AutoUpgradeResultBean(source);
        }

        @Override
        public AutoUpgradeResultBean[] newArray(int size)
        {
            return new AutoUpgradeResultBean[size];
        }
    };
}

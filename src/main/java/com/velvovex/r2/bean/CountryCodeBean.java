/*
 * Represents a selectable country dialing code, with an English name, a Chinese name and the code
 * string, and passes it as a Parcelable. defaultCountryCodeBean fills a new instance from the
 * three default constants. writeToParcel and the Parcel constructor move the three strings in the
 * same order, and toString quotes each one.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CountryCodeBean implements Parcelable
{
    /**
     * These three constants are what defaultCountryCodeBean copies into a new bean. The dialing
     * code keeps its leading plus sign as part of the string.
     */
    public static final String defaultCountry = "中国";
    public static final String defaultCountryEngName = "chinese";
    public static final String defaultCountryCode = "+86";

    private String engName;
    private String chinese;
    private String countryCode;

    /**
     * Builds a new object on each call, so a caller can change the returned bean without affecting
     * later defaults.
     */
    public static CountryCodeBean defaultCountryCodeBean()
    {
        CountryCodeBean result = new CountryCodeBean();
        result.setChinese(defaultCountry);
        result.setCountryCode(defaultCountryCode);
        result.setEngName(defaultCountryEngName);
        return result;
    }

    @Override
    public String toString()
    {
        return "CountryCodeBean{" +
                "engName='" + engName + '\'' +
                ", chinese='" + chinese + '\'' +
                ", countryCode='" + countryCode + '\'' +
                '}';
    }

    public String getEngName()
    {
        return engName;
    }

    public void setEngName(String engName)
    {
        this.engName = engName;
    }

    public String getChinese()
    {
        return chinese;
    }

    public void setChinese(String chinese)
    {
        this.chinese = chinese;
    }

    public String getCountryCode()
    {
        return countryCode;
    }

    public void setCountryCode(String countryCode)
    {
        this.countryCode = countryCode;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.engName);
        dest.writeString(this.chinese);
        dest.writeString(this.countryCode);
    }

    public CountryCodeBean()
    {
    }

    /**
     * Reads engName, chinese and countryCode in the order they were written. A null string comes
     * back as null.
     */
    protected CountryCodeBean(Parcel in)
    {
        this.engName = in.readString();
        this.chinese = in.readString();
        this.countryCode = in.readString();
    }

    public static final Creator<CountryCodeBean> CREATOR = new Creator<CountryCodeBean>()
    {
        public CountryCodeBean createFromParcel(Parcel source)
        {
            return new CountryCodeBean(source);
        }

        public CountryCodeBean[] newArray(int size)
        {
            return new CountryCodeBean[size];
        }
    };
}

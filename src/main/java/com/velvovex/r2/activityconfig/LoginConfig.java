/*
 * Carries the login screen's inputs (a callback identity string, a CountryCodeBean, the phone
 * number and the password) and parcels them as one object. Fields are written as
 * callbackIdentityUrl, bean, tel, passWord, and the Parcel constructor reads them back in that
 * same order.
 */
package com.velvovex.r2.activityconfig;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvovex.r2.bean.CountryCodeBean;

public class LoginConfig implements Parcelable{
    private String callbackIdentityUrl;//用于标志登录成功后点击的标志

    public String getCallbackIdentityUrl() {
        return callbackIdentityUrl;
    }

    public void setCallbackIdentityUrl(String callbackIdentityUrl) {
        this.callbackIdentityUrl = callbackIdentityUrl;
    }

    /**
     * The bean is parcelled as a nested Parcelable. It may be null, in which case readParcelable
     * gives back null.
     */
    private CountryCodeBean countryCodeBean;
    private String tel;
    private String passWord;

    public CountryCodeBean getCountryCodeBean() {
        return countryCodeBean;
    }

    public void setCountryCodeBean(CountryCodeBean countryCodeBean) {
        this.countryCodeBean = countryCodeBean;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    @Override
    public String toString() {
        return "LoginConfig{" +
                "callbackIdentityUrl='" + callbackIdentityUrl + '\'' +
                ", countryCodeBean=" + countryCodeBean +
                ", tel='" + tel + '\'' +
                ", passWord='" + passWord + '\'' +
                '}';
    }

    public LoginConfig()
    {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the wire format: the constructor below reads a string, a parcelable,
        // then two strings. Reordering either side shifts every later field.
        dest.writeString(this.callbackIdentityUrl);
        dest.writeParcelable(this.countryCodeBean, flags);
        dest.writeString(this.tel);
        dest.writeString(this.passWord);
    }

    protected LoginConfig(Parcel in) {
        this.callbackIdentityUrl = in.readString();
        // Uses CountryCodeBean's class loader so that the nested object's class can be resolved
        // when the parcel is unpacked in another component.
        this.countryCodeBean = in.readParcelable(CountryCodeBean.class.getClassLoader());
        this.tel = in.readString();
        this.passWord = in.readString();
    }

    public static final Creator<LoginConfig> CREATOR = new Creator<LoginConfig>() {
        @Override
        public LoginConfig createFromParcel(Parcel source) {
            return new LoginConfig(source);
        }

        @Override
        public LoginConfig[] newArray(int size) {
            return new LoginConfig[size];
        }
    };
}

/*
 * Carries a verification code, a phone number and a CountryCodeBean into the password-reset step,
 * and parcels them as two strings followed by the nested bean. Unlike the SMS configs, it does not
 * implement the verify-code interface and has no getCountryCode shortcut, so callers read the code
 * from the bean themselves.
 */
package com.velvovex.r2.activityconfig;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvovex.r2.bean.CountryCodeBean;

public class ResetPassConfig implements Parcelable{
    private String verifyCode;
    private String tel;
    private CountryCodeBean countryCodeBean;
    public ResetPassConfig(){

    }

    public CountryCodeBean getCountryCodeBean() {
        return countryCodeBean;
    }

    public void setCountryCodeBean(CountryCodeBean countryCodeBean) {
        this.countryCodeBean = countryCodeBean;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    @Override
    public String toString() {
        return "ResetPassConfig{" +
                ", verifyCode='" + verifyCode + '\'' +
                ", tel='" + tel + '\'' +
                ", countryCodeBean=" + countryCodeBean +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence verifyCode, tel, bean must match the Parcel constructor. Either string may
        // be null.
        dest.writeString(this.verifyCode);
        dest.writeString(this.tel);
        dest.writeParcelable(this.countryCodeBean, flags);
    }

    protected ResetPassConfig(Parcel in) {
        this.verifyCode = in.readString();
        this.tel = in.readString();
        // The bean is read last, with CountryCodeBean's class loader so that its class can be
        // found.
        this.countryCodeBean = in.readParcelable(CountryCodeBean.class.getClassLoader());
    }

    public static final Creator<ResetPassConfig> CREATOR = new Creator<ResetPassConfig>() {
        @Override
        public ResetPassConfig createFromParcel(Parcel source) {
            return new ResetPassConfig(source);
        }

        @Override
        public ResetPassConfig[] newArray(int size) {
            return new ResetPassConfig[size];
        }
    };
}

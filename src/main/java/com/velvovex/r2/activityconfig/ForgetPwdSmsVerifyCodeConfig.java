/*
 * Holds a phone number and a CountryCodeBean for the password-recovery SMS verification step and
 * exposes them through BaseSmsVerifyCodeActivity.ConfigInterface. getTel returns the stored
 * number, and getCountryCode reads the code out of the bean. In the parcel the bean is written as
 * a nested object, ahead of the number.
 */
package com.velvovex.r2.activityconfig;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvovex.r2.activity.BaseSmsVerifyCodeActivity;
import com.velvovex.r2.bean.CountryCodeBean;

public class ForgetPwdSmsVerifyCodeConfig implements BaseSmsVerifyCodeActivity.ConfigInterface
{
    private CountryCodeBean countryCodeBean;
    private String tel;

    public ForgetPwdSmsVerifyCodeConfig()
    {

    }

    public CountryCodeBean getCountryCodeBean() {
        return countryCodeBean;
    }

    public void setCountryCodeBean(CountryCodeBean countryCodeBean) {
        this.countryCodeBean = countryCodeBean;
    }

    /**
     * 获取电话
     * @return 电话
     */
    @Override
    public String getTel()
    {
        return tel;
    }

    /**
     * 获取国家区号
     * @return 国家区号
     */
    @Override
    public String getCountryCode()
    {
        // Delegates to the bean, so setCountryCodeBean must be called first. With a null bean this
        // line throws NullPointerException.
        return countryCodeBean.getCountryCode();
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    @Override
    public String toString() {
        return "ForgetPwdSmsVerifyCodeConfig{" +
                "countryCodeBean=" + countryCodeBean +
                ", tel='" + tel + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the bean's class name along with its data, so the reader can
        // rebuild it. The phone number follows it.
        dest.writeParcelable(this.countryCodeBean, flags);
        dest.writeString(this.tel);
    }

    protected ForgetPwdSmsVerifyCodeConfig(Parcel in) {
        // CountryCodeBean's class loader is passed so that readParcelable can find the bean's
        // class. Reading the bean before tel matches the order in writeToParcel.
        this.countryCodeBean = in.readParcelable(CountryCodeBean.class.getClassLoader());
        this.tel = in.readString();
    }

    public static final Parcelable.Creator<ForgetPwdSmsVerifyCodeConfig> CREATOR = new Parcelable.Creator<ForgetPwdSmsVerifyCodeConfig>() {
        @Override
        public ForgetPwdSmsVerifyCodeConfig createFromParcel(Parcel source) {
            return new ForgetPwdSmsVerifyCodeConfig(source);
        }

        @Override
        public ForgetPwdSmsVerifyCodeConfig[] newArray(int size) {
            return new ForgetPwdSmsVerifyCodeConfig[size];
        }
    };
}

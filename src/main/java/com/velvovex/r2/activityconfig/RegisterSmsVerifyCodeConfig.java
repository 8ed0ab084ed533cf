/*
 * Holds the data for the registration SMS verification step. The phone number and CountryCodeBean
 * are read through BaseSmsVerifyCodeActivity.ConfigInterface; there is also a password for manual
 * sign-up and three sns strings for social sign-up. Nothing here enforces which group is set, and
 * unset fields stay null and are parcelled as null. Fields are written as tel, bean, passWord,
 * snsCode, snsAccessToken, snsOpenid and read back in the same sequence.
 */
package com.velvovex.r2.activityconfig;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvovex.r2.activity.BaseSmsVerifyCodeActivity;
import com.velvovex.r2.bean.CountryCodeBean;

public class RegisterSmsVerifyCodeConfig implements BaseSmsVerifyCodeActivity.ConfigInterface
{
    private String tel;
    private CountryCodeBean countryCodeBean;
    private String passWord;//手动注册时需要的密码
    private String snsCode;//社交注册需要的snscode
    private String snsAccessToken;//社交注册需要的snsaccesstoken
    private String snsOpenid;//社交注册需要的snsopenid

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
        // Goes through the bean, so setCountryCodeBean must be called before this. A null bean
        // makes this line throw NullPointerException.
        return countryCodeBean.getCountryCode();
    }

    public void setTel(String tel)
    {
        this.tel = tel;
    }

    public String getSnsCode() {
        return snsCode;
    }

    public void setSnsCode(String snsCode) {
        this.snsCode = snsCode;
    }

    public String getSnsAccessToken() {
        return snsAccessToken;
    }

    public void setSnsAccessToken(String snsAccessToken) {
        this.snsAccessToken = snsAccessToken;
    }

    public String getSnsOpenid() {
        return snsOpenid;
    }

    public void setSnsOpenid(String snsOpenid) {
        this.snsOpenid = snsOpenid;
    }

    public CountryCodeBean getCountryCodeBean() {
        return countryCodeBean;
    }

    public void setCountryCodeBean(CountryCodeBean countryCodeBean) {
        this.countryCodeBean = countryCodeBean;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    @Override
    public String toString() {
        return "RegisterSmsVerifyCodeConfig{" +
                "tel='" + tel + '\'' +
                ", countryCodeBean=" + countryCodeBean +
                ", passWord='" + passWord + '\'' +
                ", snsCode='" + snsCode + '\'' +
                ", snsAccessToken='" + snsAccessToken + '\'' +
                ", snsOpenid='" + snsOpenid + '\'' +
                '}';
    }

    public RegisterSmsVerifyCodeConfig()
    {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor depends on this write order: one string, one parcelable, then
        // four strings. A new field must be added at the same spot on both sides.
        dest.writeString(this.tel);
        dest.writeParcelable(this.countryCodeBean, flags);
        dest.writeString(this.passWord);
        dest.writeString(this.snsCode);
        dest.writeString(this.snsAccessToken);
        dest.writeString(this.snsOpenid);
    }

    protected RegisterSmsVerifyCodeConfig(Parcel in) {
        this.tel = in.readString();
        // CountryCodeBean's class loader lets readParcelable find the nested class even when this
        // parcel is unpacked by another component.
        this.countryCodeBean = in.readParcelable(CountryCodeBean.class.getClassLoader());
        this.passWord = in.readString();
        this.snsCode = in.readString();
        this.snsAccessToken = in.readString();
        this.snsOpenid = in.readString();
    }

    /**
     * The framework calls this static creator to rebuild instances, or to allocate arrays of them,
     * from a Parcel.
     */
    public static final Creator<RegisterSmsVerifyCodeConfig> CREATOR = new Creator<RegisterSmsVerifyCodeConfig>() {
        @Override
        public RegisterSmsVerifyCodeConfig createFromParcel(Parcel source) {
            return new RegisterSmsVerifyCodeConfig(source);
        }

        @Override
        public RegisterSmsVerifyCodeConfig[] newArray(int size) {
            return new RegisterSmsVerifyCodeConfig[size];
        }
    };
}

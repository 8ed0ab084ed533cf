/*
 * Carries a single license code string, readable and settable, and passes it through a Parcel as
 * one string.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 请求匹配注册时候的post数据
 */
public class ShopLicenseVerifyPostBean implements Parcelable {
    private String licenseCode;

    public ShopLicenseVerifyPostBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the only field, so the Parcel holds just one string; a null code is written as
        // null and read back as null by the Parcel constructor.
        dest.writeString(this.licenseCode);
    }

    protected ShopLicenseVerifyPostBean(Parcel in) {
        this.licenseCode = in.readString();
    }

    /**
     * The framework finds this static field by name to rebuild instances.
     */
    public static final Parcelable.Creator<ShopLicenseVerifyPostBean> CREATOR = new Parcelable.Creator<ShopLicenseVerifyPostBean>() {
        @Override
        public ShopLicenseVerifyPostBean createFromParcel(Parcel source) {
            return new ShopLicenseVerifyPostBean(source);
        }

        @Override
        public ShopLicenseVerifyPostBean[] newArray(int size) {
            return new ShopLicenseVerifyPostBean[size];
        }
    };

    public String getLicenseCode() {
        return licenseCode;
    }

    public void setLicenseCode(String licenseCode) {
        this.licenseCode = licenseCode;
    }
}

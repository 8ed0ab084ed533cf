/*
 * Carries one string, shopExpireDate, and parcels it as a single string. writeToParcel and the
 * parcel constructor stay in step only while each handles exactly that one field. toString wraps
 * the value in single quotes.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 介绍：积分续费查询的返回结果实体
 */
public class PointRenewResultBean implements Parcelable {
    @Override
    public String toString() {
        return "PointRenewResultBean{" +
                "shopExpireDate='" + shopExpireDate + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.shopExpireDate);
    }

    public PointRenewResultBean() {
    }

    protected PointRenewResultBean(Parcel in) {
        this.shopExpireDate = in.readString();
    }

    public static final Creator<PointRenewResultBean> CREATOR = new Creator<PointRenewResultBean>() {
        @Override
        public PointRenewResultBean createFromParcel(Parcel source) {
            return new PointRenewResultBean(source);
        }

        @Override
        public PointRenewResultBean[] newArray(int size) {
            return new PointRenewResultBean[size];
        }
    };

    /**
     * Declared after the methods that use it, which Java allows; it stays null until it is set or
     * unparceled.
     */
    private String shopExpireDate;

    public String getShopExpireDate() {
        return shopExpireDate;
    }

    public void setShopExpireDate(String shopExpireDate) {
        this.shopExpireDate = shopExpireDate;
    }
}

/*
 * Holds an image URL string and a shop id for one shop, with getters, setters and Parcelable
 * support.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用于更新商铺头像
 */
public class ShopHeadUpdateBean implements Parcelable {
    private String headFigureUrl;
    private int shopId;

    public ShopHeadUpdateBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The URL string is written before the int shop id, and the Parcel constructor reads them
        // in that order; a null URL is written and read back as null.
        dest.writeString(this.headFigureUrl);
        dest.writeInt(this.shopId);
    }

    protected ShopHeadUpdateBean(Parcel in) {
        this.headFigureUrl = in.readString();
        this.shopId = in.readInt();
    }

    /**
     * The framework looks this field up by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<ShopHeadUpdateBean> CREATOR = new Parcelable.Creator<ShopHeadUpdateBean>() {
        @Override
        public ShopHeadUpdateBean createFromParcel(Parcel source) {
            return new ShopHeadUpdateBean(source);
        }

        @Override
        public ShopHeadUpdateBean[] newArray(int size) {
            return new ShopHeadUpdateBean[size];
        }
    };

    public String getHeadFigureUrl() {
        return headFigureUrl;
    }

    public void setHeadFigureUrl(String headFigureUrl) {
        this.headFigureUrl = headFigureUrl;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }
}

/*
 * Records one account's permission value for one shop as two ints. It is Parcelable so a list of
 * it can ride inside UserInfoResultBean's parcel, and reading and writing use the same order,
 * shopId then permission.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 账号在一个店铺中的权限
 */
public class PermissionBean implements Parcelable {
    private int shopId;
    private int permission;

    public PermissionBean() {
    }

    /**
     * The field order must match writeToParcel exactly.
     */
    protected PermissionBean(Parcel in) {
        shopId = in.readInt();
        permission = in.readInt();
    }

    /**
     * UserInfoResultBean's createTypedArrayList uses this creator to rebuild each entry.
     */
    public static final Creator<PermissionBean> CREATOR = new Creator<PermissionBean>() {
        @Override
        public PermissionBean createFromParcel(Parcel in) {
            return new PermissionBean(in);
        }

        @Override
        public PermissionBean[] newArray(int size) {
            return new PermissionBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(shopId);
        dest.writeInt(permission);
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public int getPermission() {
        return permission;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }
}

/*
 * User information for the account: id, name, phone, an upgrade flag and a list of per-shop
 * permissions. It is Parcelable. writeToParcel and the Parcel constructor both handle id, name,
 * tel, upgradeFlag and then the permission list. The list is written with writeTypedList and
 * rebuilt with createTypedArrayList using PermissionBean's creator.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息：账号、升级状态（upgradeFlag 为 1 时无需升级）与在各店铺的权限
 */
public class UserInfoResultBean implements Parcelable {
    private int id;
    private String name;
    private String tel;
    /**
     * An int flag that stays 0 until set.
     */
    private int upgradeFlag;
    private List<PermissionBean> permissionList;

    public UserInfoResultBean() {
    }

    protected UserInfoResultBean(Parcel in) {
        id = in.readInt();
        name = in.readString();
        tel = in.readString();
        upgradeFlag = in.readInt();
        // A null list written by writeTypedList comes back as null here, and an empty list comes
        // back as an empty ArrayList.
        permissionList = in.createTypedArrayList(PermissionBean.CREATOR);
    }

    public static final Creator<UserInfoResultBean> CREATOR = new Creator<UserInfoResultBean>() {
        @Override
        public UserInfoResultBean createFromParcel(Parcel in) {
            return new UserInfoResultBean(in);
        }

        @Override
        public UserInfoResultBean[] newArray(int size) {
            return new UserInfoResultBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(tel);
        dest.writeInt(upgradeFlag);
        // Must stay last to match the read order in the Parcel constructor.
        dest.writeTypedList(permissionList);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getUpgradeFlag() {
        return upgradeFlag;
    }

    public void setUpgradeFlag(int upgradeFlag) {
        this.upgradeFlag = upgradeFlag;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this bean.
     */
    public List<PermissionBean> getPermissionList() {
        return permissionList;
    }

    public void setPermissionList(List<PermissionBean> permissionList) {
        this.permissionList = permissionList;
    }
}

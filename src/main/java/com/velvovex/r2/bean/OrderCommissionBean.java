/*
 * Commission owed to one clerk on an order: the clerk's id and name, a commission amount, a
 * confirm status int and a per-item ItemCommissionVO breakdown. Parcel marshalling writes the
 * scalar fields first and the item list last, with confirmStatus moved ahead of the list compared
 * with the declaration order. The Parcel constructor reads in that same order.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 提成抽成
 */
public class OrderCommissionBean implements Parcelable {
    /**
     * The three status constants are 0, 1 and 2. A default-constructed bean has confirmStatus 0,
     * which equals NOT_CONFIRMED.
     */
    public static final int NOT_CONFIRMED = 0;
    public static final int CONFIRMED = 1;
    public static final int WITHDRAWED = 2;
    private int clerkId;
    private String clerkName;
    /**
     * commissionMoney is a single total. No method here sums itemCommissionList into it, so the
     * two are set independently.
     */
    private long commissionMoney;
    private List<ItemCommissionVO> itemCommissionList;
    private int confirmStatus;

    public OrderCommissionBean() {
    }

    protected OrderCommissionBean(Parcel in) {
        clerkId = in.readInt();
        clerkName = in.readString();
        commissionMoney = in.readLong();
        confirmStatus = in.readInt();
        // The list is read last because it was written last. A null list written by writeTypedList
        // is recorded as -1 and read back as null.
        itemCommissionList = in.createTypedArrayList(ItemCommissionVO.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(clerkId);
        dest.writeString(clerkName);
        dest.writeLong(commissionMoney);
        dest.writeInt(confirmStatus);
        dest.writeTypedList(itemCommissionList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OrderCommissionBean> CREATOR = new Creator<OrderCommissionBean>() {
        @Override
        public OrderCommissionBean createFromParcel(Parcel source) {
            return new OrderCommissionBean(source);
        }

        @Override
        public OrderCommissionBean[] newArray(int size) {
            return new OrderCommissionBean[size];
        }
    };

    public int getClerkId() {
        return clerkId;
    }

    public void setClerkId(int clerkId) {
        this.clerkId = clerkId;
    }

    public String getClerkName() {
        return clerkName;
    }

    public void setClerkName(String clerkName) {
        this.clerkName = clerkName;
    }

    public long getCommissionMoney() {
        return commissionMoney;
    }

    public void setCommissionMoney(long commissionMoney) {
        this.commissionMoney = commissionMoney;
    }

    public List<ItemCommissionVO> getItemCommissionList() {
        return itemCommissionList;
    }

    public void setItemCommissionList(List<ItemCommissionVO> itemCommissionList) {
        this.itemCommissionList = itemCommissionList;
    }

    public int getConfirmStatus() {
        return confirmStatus;
    }

    public void setConfirmStatus(int confirmStatus) {
        this.confirmStatus = confirmStatus;
    }
}

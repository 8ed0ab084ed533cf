/*
 * Holds a member id, a stamp quantity and a list of StampLogVO entries, and parcels all three. The
 * list goes out through writeTypedList and comes back through createTypedArrayList with
 * StampLogVO.CREATOR, so entries are flattened without their class names and the element type is
 * fixed by that creator. A null list is written as length -1 and read back as null; an empty list
 * comes back as an empty ArrayList.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * function：集点详情bean
 */
public class StampDetailBean implements Parcelable {
    private int memberId;
    private int quantity;
    private List<StampLogVO> stampLogList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.memberId);
        dest.writeInt(this.quantity);
        // The list is written after the two ints, and the constructor reads it in that same
        // position.
        dest.writeTypedList(this.stampLogList);
    }

    @Override
    public String toString() {
        return "StampDetailBean{" +
                "memberId=" + memberId +
                ", quantity=" + quantity +
                ", stampLogList=" + stampLogList +
                '}';
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * Returns the stored list itself, so a caller that changes it also changes this bean.
     */
    public List<StampLogVO> getStampLogList() {
        return stampLogList;
    }

    public void setStampLogList(List<StampLogVO> stampLogList) {
        this.stampLogList = stampLogList;
    }

    public StampDetailBean() {
    }

    protected StampDetailBean(Parcel in) {
        this.memberId = in.readInt();
        this.quantity = in.readInt();
        this.stampLogList = in.createTypedArrayList(StampLogVO.CREATOR);
    }

    public static final Creator<StampDetailBean> CREATOR = new Creator<StampDetailBean>() {
        @Override
        public StampDetailBean createFromParcel(Parcel source) {
            return new StampDetailBean(source);
        }

        @Override
        public StampDetailBean[] newArray(int size) {
            return new StampDetailBean[size];
        }
    };
}

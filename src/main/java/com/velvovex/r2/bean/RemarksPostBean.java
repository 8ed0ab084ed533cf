/*
 * Holds a remarks string and the member id it belongs to, and carries both across components as a
 * Parcel.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设置消费者备注post对象
 */
public class RemarksPostBean implements Parcelable {


    private String remarks;
    private int memberId;

    public RemarksPostBean() {
    }

    /**
     * Reads remarks and then memberId, the order writeToParcel uses. A null remarks string that
     * was written with writeString comes back as null.
     */
    protected RemarksPostBean(Parcel in) {
        remarks = in.readString();
        memberId = in.readInt();
    }

    public static final Creator<RemarksPostBean> CREATOR = new Creator<RemarksPostBean>() {
        @Override
        public RemarksPostBean createFromParcel(Parcel in) {
            return new RemarksPostBean(in);
        }

        @Override
        public RemarksPostBean[] newArray(int size) {
            return new RemarksPostBean[size];
        }
    };

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Keep this order in step with the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(remarks);
        dest.writeInt(memberId);
    }
}

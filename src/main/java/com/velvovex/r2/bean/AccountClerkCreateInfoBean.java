/*
 * Carries a clerk id and two long amounts as a Parcelable, so an instance can be passed between
 * Android components, for example in an Intent or Bundle. Fields are filled through setters after
 * the no-arg constructor, or restored from a parcel. writeToParcel and the Parcel constructor must
 * stay in step: both use the order clerkId, historyAccountNum, couponLowerLimit, that is an int
 * followed by two longs.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountClerkCreateInfoBean implements Parcelable{
    //服务人员id
    private int clerkId;

    //上次结算剩余的欠款金额
    private long historyAccountNum;

    /**
     * No comment or logic here gives this long a unit or range; it is copied through the parcel
     * and toString unchanged.
     */
    private long couponLowerLimit;

    public AccountClerkCreateInfoBean(){

    }

    public long getCouponLowerLimit() {
        return couponLowerLimit;
    }

    public void setCouponLowerLimit(long couponLowerLimit) {
        this.couponLowerLimit = couponLowerLimit;
    }

    public int getClerkId() {
        return clerkId;
    }

    public void setClerkId(int clerkId) {
        this.clerkId = clerkId;
    }

    public long getHistoryAccountNum() {
        return historyAccountNum;
    }

    public void setHistoryAccountNum(long historyAccountNum) {
        this.historyAccountNum = historyAccountNum;
    }

    @Override
    public String toString()
    {
        return "AccountClerkCreateInfoBean{" +
                "clerkId=" + clerkId +
                ", historyAccountNum=" + historyAccountNum +
                ", couponLowerLimit=" + couponLowerLimit +
                '}';
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Writes an int and then two longs. A parcel holds no field names, so the Parcel
        // constructor must read the same types in the same order, and swapping the two longs on
        // one side would silently swap historyAccountNum and couponLowerLimit.
        dest.writeInt(this.clerkId);
        dest.writeLong(this.historyAccountNum);
        dest.writeLong(this.couponLowerLimit);
    }

    public static final Parcelable.Creator<AccountClerkCreateInfoBean> CREATOR = new Parcelable.Creator<AccountClerkCreateInfoBean>()
    {
        @Override
        public AccountClerkCreateInfoBean createFromParcel(Parcel source)
        {
            return new AccountClerkCreateInfoBean(source);
        }

        @Override
        public AccountClerkCreateInfoBean[] newArray(int size)
        {
            return new AccountClerkCreateInfoBean[size];
        }
    };

    protected AccountClerkCreateInfoBean(Parcel in)
    {
        this.clerkId = in.readInt();
        this.historyAccountNum = in.readLong();
        this.couponLowerLimit = in.readLong();
    }
}

/*
 * Holds one clerk's commission entry, made of an id, a name, an amount and a confirmation status,
 * as a Parcelable for passing between Android components. The parcel layout is int, String, long,
 * int. writeToParcel and the Parcel constructor must keep that order exactly, or every later field
 * is read from the wrong bytes.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountCommissionVo implements Parcelable
{
    //服务人员id
    private int clerkId;

    //服务人员名称
    private String clerkName;

    //提成金额
    private long commissionMoney;

    /**
     * A plain int copied as-is; no values are defined or checked here.
     */
    private int confirmStatus;

    public AccountCommissionVo(){

    }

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

    public int getConfirmStatus() {
        return confirmStatus;
    }

    public void setConfirmStatus(int confirmStatus) {
        this.confirmStatus = confirmStatus;
    }

    @Override
    public String toString()
    {
        return "AccountCommissionVo{" +
                "clerkId=" + clerkId +
                ", clerkName='" + clerkName + '\'' +
                ", commissionMoney=" + commissionMoney +
                ", confirmStatus=" + confirmStatus +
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
        dest.writeInt(this.clerkId);
        // A null clerkName is allowed: Parcel.writeString records a null and readString gives null
        // back, so the name comes back as null.
        dest.writeString(this.clerkName);
        dest.writeLong(this.commissionMoney);
        dest.writeInt(this.confirmStatus);
    }

    public static final Creator<AccountCommissionVo> CREATOR = new Creator<AccountCommissionVo>()
    {
        @Override
        public AccountCommissionVo createFromParcel(Parcel source)
        {
            return new AccountCommissionVo(source);
        }

        @Override
        public AccountCommissionVo[] newArray(int size)
        {
            return new AccountCommissionVo[size];
        }
    };

    /**
     * Reads the fields in write order; adding a field means inserting it at the same position here
     * and in writeToParcel.
     */
    protected AccountCommissionVo(Parcel in)
    {
        this.clerkId = in.readInt();
        this.clerkName = in.readString();
        this.commissionMoney = in.readLong();
        this.confirmStatus = in.readInt();
    }
}

/*
 * Describes one commission setting tied to a performance item id. The type field picks between a
 * proportional rate and a fixed amount, and both commissionRate and commissionMoney are kept
 * whichever type is chosen. The object travels as a Parcelable whose constructor and writeToParcel
 * share one field order, and toString prints all four fields for logging.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 员工提成配置
 */
public class CommissionParam implements Parcelable
{
    public static final int BY_RATE = 0; //按照比例
    public static final int BY_MONEY = 1; //按照固定金额

    /**
     * By convention this holds BY_RATE or BY_MONEY, but setType stores any int unchanged, so
     * readers should treat other values as possible.
     */
    private int type;//BY_RATE 或 BY_MONEY
    private int performanceId; //提成活动id
    private double commissionRate; //提成比例
    private long commissionMoney; //提成固定金额

    /**
     * Reads type last because writeToParcel writes it last. This order differs from the
     * declaration order, so keep the two methods in step with each other rather than with the
     * field list.
     */
    protected CommissionParam(Parcel in)
    {
        performanceId = in.readInt();
        commissionRate = in.readDouble();
        commissionMoney = in.readLong();
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(performanceId);
        dest.writeDouble(commissionRate);
        dest.writeLong(commissionMoney);
        dest.writeInt(type);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public static final Creator<CommissionParam> CREATOR = new Creator<CommissionParam>()
    {
        @Override
        public CommissionParam createFromParcel(Parcel in)
        {
            return new CommissionParam(in);
        }

        @Override
        public CommissionParam[] newArray(int size)
        {
            return new CommissionParam[size];
        }
    };

    /**
     * Sets BY_RATE explicitly as the default, while rate and money start at 0. The Parcel
     * constructor skips this and takes type from the parcel.
     */
    public CommissionParam()
    {
        type = BY_RATE;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public int getPerformanceId()
    {
        return performanceId;
    }

    public void setPerformanceId(int performanceId)
    {
        this.performanceId = performanceId;
    }

    public double getCommissionRate()
    {
        return commissionRate;
    }

    public void setCommissionRate(double commissionRate)
    {
        this.commissionRate = commissionRate;
    }

    public long getCommissionMoney()
    {
        return commissionMoney;
    }

    public void setCommissionMoney(long commissionMoney)
    {
        this.commissionMoney = commissionMoney;
    }

    @Override
    public String toString()
    {
        return "CommissionParam{" +
                "performanceId=" + performanceId +
                ", commissionRate=" + commissionRate +
                ", commissionMoney=" + commissionMoney +
                ", type=" + type +
                '}';
    }
}

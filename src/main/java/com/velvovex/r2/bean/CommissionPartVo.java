/*
 * Pairs a float commission rate with a long amount and passes the pair between Android components
 * as a Parcelable. Nothing here ties the amount to the rate, and toString prints both.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 活动提成详情：比例与金额
 */
public class CommissionPartVo implements Parcelable
{
    private float rate;
    private long money;

    /**
     * Reads rate then money, the order in which writeToParcel writes them.
     */
    protected CommissionPartVo(Parcel in)
    {
        rate = in.readFloat();
        money = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeFloat(rate);
        dest.writeLong(money);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public static final Creator<CommissionPartVo> CREATOR = new Creator<CommissionPartVo>()
    {
        @Override
        public CommissionPartVo createFromParcel(Parcel in)
        {
            return new CommissionPartVo(in);
        }

        @Override
        public CommissionPartVo[] newArray(int size)
        {
            return new CommissionPartVo[size];
        }
    };

    public CommissionPartVo()
    {
    }

    /**
     * Sets both values at once, while the no-argument constructor leaves rate at 0.0 and money at
     * 0.
     */
    public CommissionPartVo(float rate, long money)
    {
        this.rate = rate;
        this.money = money;
    }

    public float getRate()
    {
        return rate;
    }

    public void setRate(float rate)
    {
        this.rate = rate;
    }

    public long getMoney()
    {
        return money;
    }

    public void setMoney(long money)
    {
        this.money = money;
    }

    @Override
    public String toString()
    {
        return "CommissionPartVo{" +
                "rate=" + rate +
                ", money=" + money +
                '}';
    }
}

/*
 * Holds a date string and two long totals as a Parcelable, with the same layout as BussinessDay:
 * String, long, long, in the same order in writeToParcel and the Parcel constructor.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BussinessMonth implements Parcelable
{
    /**
     * Kept as given; no date format is parsed here.
     */
    private String date;
    private long receiptFee;//服务收入
    private long cardConsum;//卡消费

    public BussinessMonth()
    {
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.date);
        dest.writeLong(this.receiptFee);
        dest.writeLong(this.cardConsum);
    }

    /**
     * Reads in write order. The two longs cannot be told apart in the parcel, so reordering either
     * side would swap receiptFee and cardConsum without any error.
     */
    protected BussinessMonth(Parcel in)
    {
        this.date = in.readString();
        this.receiptFee = in.readLong();
        this.cardConsum = in.readLong();
    }

    public static final Creator<BussinessMonth> CREATOR = new Creator<BussinessMonth>()
    {
        @Override
        public BussinessMonth createFromParcel(Parcel source)
        {
            return new BussinessMonth(source);
        }

        @Override
        public BussinessMonth[] newArray(int size)
        {
            return new BussinessMonth[size];
        }
    };

    public String getDate()
    {
        return date;
    }

    public void setDate(String date)
    {
        this.date = date;
    }

    public long getReceiptFee()
    {
        return receiptFee;
    }

    public void setReceiptFee(long receiptFee)
    {
        this.receiptFee = receiptFee;
    }

    public long getCardConsum()
    {
        return cardConsum;
    }

    public void setCardConsum(long cardConsum)
    {
        this.cardConsum = cardConsum;
    }

    /**
     * Returns the same object as CREATOR; Android's own unparcelling uses the static field
     * directly, not this method.
     */
    public static Parcelable.Creator<BussinessMonth> getCREATOR()
    {
        return CREATOR;
    }
}

/*
 * Holds one date string and two long totals as a Parcelable, with the same fields as
 * BussinessMonth. writeToParcel and the Parcel constructor both use the order String, long, long,
 * and the creator rebuilds instances through that constructor.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BussinessDay implements Parcelable{
    /**
     * Stored and parcelled as given; no date format is parsed or checked here.
     */
    private String date;
    private long receiptFee;//服务收入
    private long cardConsum;//卡消费

    public BussinessDay(){

    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The order must match the Parcel constructor; swapping the two writes would silently swap
        // receiptFee and cardConsum, since both are longs and the parcel cannot tell them apart.
        dest.writeString(this.date);
        dest.writeLong(this.receiptFee);
        dest.writeLong(this.cardConsum);
    }

    protected BussinessDay(Parcel in)
    {
        this.date = in.readString();
        this.receiptFee = in.readLong();
        this.cardConsum = in.readLong();
    }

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
     * Returns the same object as the CREATOR field; Android itself looks up the static CREATOR
     * field, not this method.
     */
    public static Parcelable.Creator<BussinessDay> getCREATOR()
    {
        return CREATOR;
    }

    public static final Parcelable.Creator<BussinessDay> CREATOR = new Parcelable.Creator<BussinessDay>()
    {
        @Override
        public BussinessDay createFromParcel(Parcel source)
        {
            return new BussinessDay(source);
        }

        @Override
        public BussinessDay[] newArray(int size)
        {
            return new BussinessDay[size];
        }
    };

    @Override
    public String toString()
    {
        return "BussinessDay{" +
                "date='" + date + '\'' +
                ", receiptFee=" + receiptFee +
                ", cardConsum=" + cardConsum +
                '}';
    }
}

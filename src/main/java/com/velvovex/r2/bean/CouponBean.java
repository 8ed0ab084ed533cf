/*
 * Holds one coupon: an id, a type code, begin and end strings, the fullPrice and reduceMoney
 * amounts, a useStatus code and the coupon code string. It is passed between Android components as
 * a Parcelable whose writeToParcel and Parcel constructor share one field order, and toString
 * prints every field. The class keeps all values exactly as set. It does not compare the dates,
 * check the status or relate the two amounts.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @describe 卡劵Bean
 */
public class CouponBean implements Parcelable
{
    private int id;
    private int type;
    private String begin;
    private String end;
    /**
     * The two amounts are independent longs; nothing in this class compares or combines them.
     */
    private long fullPrice;
    private long reduceMoney;
    private int useStatus;
    private String code;

    public int getUseStatus()
    {
        return useStatus;
    }

    public void setUseStatus(int useStatus)
    {
        this.useStatus = useStatus;
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public String getBegin()
    {
        return begin;
    }

    public void setBegin(String begin)
    {
        this.begin = begin;
    }

    public String getEnd()
    {
        return end;
    }

    public void setEnd(String end)
    {
        this.end = end;
    }

    public long getFullPrice()
    {
        return fullPrice;
    }

    public void setFullPrice(long fullPrice)
    {
        this.fullPrice = fullPrice;
    }

    public long getReduceMoney()
    {
        return reduceMoney;
    }

    public void setReduceMoney(long reduceMoney)
    {
        this.reduceMoney = reduceMoney;
    }

    public String getCode()
    {
        return code;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    @Override
    public String toString()
    {
        return "CouponBean{" +
                "id=" + id +
                ", type=" + type +
                ", begin='" + begin + '\'' +
                ", end='" + end + '\'' +
                ", fullPrice=" + fullPrice +
                ", reduceMoney=" + reduceMoney +
                ", useStatus=" + useStatus +
                ", code='" + code + '\'' +
                '}';
    }

    public CouponBean()
    {
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes id, type, begin, end, fullPrice, reduceMoney, useStatus and code, in that order. The
     * Parcel constructor must read them with matching types in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.id);
        dest.writeInt(this.type);
        dest.writeString(this.begin);
        dest.writeString(this.end);
        dest.writeLong(this.fullPrice);
        dest.writeLong(this.reduceMoney);
        dest.writeInt(this.useStatus);
        dest.writeString(this.code);
    }

    /**
     * Mirrors writeToParcel step by step. begin, end and code come back null if they were null
     * when written.
     */
    protected CouponBean(Parcel in)
    {
        this.id = in.readInt();
        this.type = in.readInt();
        this.begin = in.readString();
        this.end = in.readString();
        this.fullPrice = in.readLong();
        this.reduceMoney = in.readLong();
        this.useStatus = in.readInt();
        this.code = in.readString();
    }

    /**
     * Declared with the qualified Parcelable.Creator type, which is the same type the other beans
     * name as Creator. Android looks it up by the name CREATOR.
     */
    public static final Parcelable.Creator<CouponBean> CREATOR
            = new Parcelable.Creator<CouponBean>()
    {
        public CouponBean createFromParcel(Parcel source)
        {
            return new CouponBean(source);
        }

        public CouponBean[] newArray(int size)
        {
            return new CouponBean[size];
        }
    };
}

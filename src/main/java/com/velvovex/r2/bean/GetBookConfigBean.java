/*
 * Wraps one boolean config value and parcels it as a single byte, so it needs no other fields to
 * round-trip.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

// 获取是否可预约config bean

public class GetBookConfigBean implements Parcelable
{
    private boolean open;   // 是否可预约

    public GetBookConfigBean()
    {
    }

    public boolean isOpen()
    {
        return open;
    }

    public void setOpen(boolean open)
    {
        this.open = open;
    }

    /**
     * Builds a config with the flag already set. The no-argument constructor leaves the flag
     * false, the Java default.
     */
    public GetBookConfigBean(boolean open)
    {
        this.open = open;
    }

    @Override
    public String toString()
    {
        return "GetBookConfigBean{" +
                "open=" + open +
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
        // Writes 1 for true and 0 for false. The Parcel constructor reads any non-zero byte as
        // true, so both sides must stay byte-based.
        dest.writeByte(this.open ? (byte) 1 : (byte) 0);
    }

    protected GetBookConfigBean(Parcel in)
    {
        this.open = in.readByte() != 0;
    }

    public static final Creator<GetBookConfigBean> CREATOR = new Creator<GetBookConfigBean>()
    {
        @Override
        public GetBookConfigBean createFromParcel(Parcel source)
        {
            return new GetBookConfigBean(source);
        }

        @Override
        public GetBookConfigBean[] newArray(int size)
        {
            return new GetBookConfigBean[size];
        }
    };
}

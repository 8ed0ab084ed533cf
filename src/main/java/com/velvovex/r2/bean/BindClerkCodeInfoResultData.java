/*
 * Wraps one BindClerkCodeInfoResultBean in data so the bean can be parcelled as a single unit.
 * Parcelling nests the bean with writeParcelable, which records the bean's class name before its
 * fields.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BindClerkCodeInfoResultData implements Parcelable
{

    public static final Parcelable.Creator<BindClerkCodeInfoResultData> CREATOR = new Parcelable.Creator<BindClerkCodeInfoResultData>()
    {
        @Override
        public BindClerkCodeInfoResultData createFromParcel(Parcel source)
        {
            return new BindClerkCodeInfoResultData(source);
        }

        @Override
        public BindClerkCodeInfoResultData[] newArray(int size)
        {
            return new BindClerkCodeInfoResultData[size];
        }
    };

    private BindClerkCodeInfoResultBean data;

    public BindClerkCodeInfoResultData(){}

    protected BindClerkCodeInfoResultData(Parcel in)
    {
        // The bean's class loader is passed so that readParcelable can find the class named in the
        // parcel; a null data is recorded as null by writeParcelable and reads back as null.
        this.data = in.readParcelable(BindClerkCodeInfoResultBean.class.getClassLoader());
    }

    @Override
    public String toString()
    {
        return "BindClerkCodeInfoResultData{" +
                "data=" + data +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The flags are passed on unchanged to the nested bean's writeToParcel.
        dest.writeParcelable(this.data, flags);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public BindClerkCodeInfoResultBean getData()
    {
        return data;
    }

    public void setData(BindClerkCodeInfoResultBean data)
    {
        this.data = data;
    }
}

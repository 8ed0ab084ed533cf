/*
 * Wraps one ResetPassWordReturnBean under the name data and passes it between components as a
 * Parcel.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ResetPassWordReturnData implements Parcelable
{

    private ResetPassWordReturnBean data;

    public ResetPassWordReturnData()
    {
    }

    protected ResetPassWordReturnData(Parcel in)
    {
        // readParcelable needs the bean's class loader to find the class whose name
        // writeParcelable stored ahead of its data.
        this.data = in.readParcelable(ResetPassWordReturnBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The bean is written through its own writeToParcel, so the nested type must itself be
        // Parcelable.
        dest.writeParcelable(this.data, flags);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public static final Creator<ResetPassWordReturnData> CREATOR = new Creator<ResetPassWordReturnData>()
    {
        @Override
        public ResetPassWordReturnData createFromParcel(Parcel source)
        {
            return new ResetPassWordReturnData(source);
        }

        @Override
        public ResetPassWordReturnData[] newArray(int size)
        {
            return new ResetPassWordReturnData[size];
        }
    };

    public ResetPassWordReturnBean getData()
    {
        return data;
    }

    public void setData(ResetPassWordReturnBean data)
    {
        this.data = data;
    }

    /**
     * The nested bean is printed through its own toString.
     */
    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder("ResetPassWordReturnData{");
        sb.append("data=").append(data);
        sb.append('}');
        return sb.toString();
    }
}

/*
 * Bundles a group type with a list of coupon code strings for a coupon check and passes them as a
 * Parcelable. The int goes first and the list second, in both writeToParcel and the Parcel
 * constructor.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * @describe 卡劵检验数据
 */
public class CouponCheckPostBean implements Parcelable
{
    private int groupType;
    /**
     * The getter and setter hand over this list object directly, so a change made through either
     * reference is seen through the other.
     */
    private List<String> codeList;

    public CouponCheckPostBean()
    {
    }

    protected CouponCheckPostBean(Parcel in)
    {
        groupType = in.readInt();
        // Always produces an ArrayList, whatever List type was written, and returns null when a
        // null list was written.
        codeList = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(groupType);
        // Writes the list's size followed by each string, and a null list is written in a form
        // that reads back as null.
        dest.writeStringList(codeList);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public static final Creator<CouponCheckPostBean> CREATOR = new Creator<CouponCheckPostBean>()
    {
        @Override
        public CouponCheckPostBean createFromParcel(Parcel in)
        {
            return new CouponCheckPostBean(in);
        }

        @Override
        public CouponCheckPostBean[] newArray(int size)
        {
            return new CouponCheckPostBean[size];
        }
    };

    public int getGroupType()
    {
        return groupType;
    }

    public void setGroupType(int groupType)
    {
        this.groupType = groupType;
    }

    public List<String> getCodeList()
    {
        return codeList;
    }

    public void setCodeList(List<String> codeList)
    {
        this.codeList = codeList;
    }

    @Override
    public String toString()
    {
        return "CouponCheckPostBean{" +
                "groupType=" + groupType +
                ", codeList=" + codeList +
                '}';
    }
}

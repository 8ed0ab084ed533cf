/*
 * Pairs a license string with a clerk id as a Parcelable, and BindClerkCodeInfoResultData nests it
 * as its data field. The parcel layout is the String license followed by the int clerkId, written
 * and read in that order.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BindClerkCodeInfoResultBean implements Parcelable
{
    public static final Creator<BindClerkCodeInfoResultBean> CREATOR = new Creator<BindClerkCodeInfoResultBean>()
    {
        @Override
        public BindClerkCodeInfoResultBean createFromParcel(Parcel in)
        {
            return new BindClerkCodeInfoResultBean(in);
        }

        @Override
        public BindClerkCodeInfoResultBean[] newArray(int size)
        {
            return new BindClerkCodeInfoResultBean[size];
        }
    };

    /**
     * Declared before the fields, but it still has to match the Parcel constructor's read order:
     * license first, then clerkId.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.license);
        dest.writeInt(this.clerkId);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * 编号
     */
    private String license;
    /**
     * 员工id
     */
    private int clerkId;

    public String getLicense()
    {
        return license;
    }

    public void setLicense(String license)
    {
        this.license = license;
    }

    public int getClerkId()
    {
        return clerkId;
    }

    public void setClerkId(int clerkId)
    {
        this.clerkId = clerkId;
    }

    /**
     * Leaves license null and clerkId 0 until the setters run.
     */
    public BindClerkCodeInfoResultBean()
    {
    }

    /**
     * Reads license first, then clerkId; a license that was written as null comes back as null.
     */
    protected BindClerkCodeInfoResultBean(Parcel in)
    {
        this.license = in.readString();
        this.clerkId = in.readInt();
    }

    @Override
    public String toString()
    {
        return "BindClerkCodeInfoResultBean{" +
                "lisence='" + license + '\'' +
                ", clerkId=" + clerkId +
                '}';
    }
}

/*
 * Holds two counts, messageNum and noticeNum, which can be passed between components as a Parcel
 * or printed with toString.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PullMessageIncreaseNumBean implements Parcelable
{

    private int messageNum;
    private int noticeNum;

    public int getMessageNum()
    {
        return messageNum;
    }

    public void setMessageNum(int messageNum)
    {
        this.messageNum = messageNum;
    }

    public int getNoticeNum()
    {
        return noticeNum;
    }

    public void setNoticeNum(int noticeNum)
    {
        this.noticeNum = noticeNum;
    }

    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder("PullMessageIncreaseNumBean{");
        sb.append("messageNum=").append(messageNum);
        sb.append(", noticeNum=").append(noticeNum);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes messageNum before noticeNum; the Parcel constructor reads in that same order, and
     * swapping either side would swap the two counts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.messageNum);
        dest.writeInt(this.noticeNum);
    }

    public PullMessageIncreaseNumBean()
    {
    }

    /**
     * Both fields are read as plain ints with no range check, so a negative count passes through
     * unchanged.
     */
    protected PullMessageIncreaseNumBean(Parcel in)
    {
        this.messageNum = in.readInt();
        this.noticeNum = in.readInt();
    }

    /**
     * The framework calls createFromParcel with a Parcel positioned at this object's data.
     */
    public static final Creator<PullMessageIncreaseNumBean> CREATOR = new Creator<PullMessageIncreaseNumBean>()
    {
        @Override
        public PullMessageIncreaseNumBean createFromParcel(Parcel source)
        {
            return new PullMessageIncreaseNumBean(source);
        }

        @Override
        public PullMessageIncreaseNumBean[] newArray(int size)
        {
            return new PullMessageIncreaseNumBean[size];
        }
    };
}

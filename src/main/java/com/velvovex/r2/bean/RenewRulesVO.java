/*
 * Holds one renew rule as three integers: its id, a point value and a number of days. The fields
 * can be set one by one, printed with toString, and moved between components as a Parcel.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RenewRulesVO implements Parcelable
{

    private int pointRenewRuleId;
    private int pointValue;
    private int pointRenewDays;



    public int getPointRenewRuleId()
    {
        return pointRenewRuleId;
    }

    public void setPointRenewRuleId(int pointRenewRuleId)
    {
        this.pointRenewRuleId = pointRenewRuleId;
    }

    public int getPointValue()
    {
        return pointValue;
    }

    public void setPointValue(int pointValue)
    {
        this.pointValue = pointValue;
    }

    public int getPointRenewDays()
    {
        return pointRenewDays;
    }

    public void setPointRenewDays(int pointRenewDays)
    {
        this.pointRenewDays = pointRenewDays;
    }

    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder("RenewRulesVO{");
        sb.append("pointRenewRuleId=").append(pointRenewRuleId);
        sb.append(", pointValue=").append(pointValue);
        sb.append(", pointRenewDays=").append(pointRenewDays);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes pointRenewRuleId, pointValue and pointRenewDays in that order; the Parcel constructor
     * reads them back in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.pointRenewRuleId);
        dest.writeInt(this.pointValue);
        dest.writeInt(this.pointRenewDays);
    }

    public RenewRulesVO()
    {
    }

    /**
     * Every field is read unconditionally and there is no version marker, so the writer must
     * produce exactly these three ints in this order.
     */
    protected RenewRulesVO(Parcel in)
    {
        this.pointRenewRuleId = in.readInt();
        this.pointValue = in.readInt();
        this.pointRenewDays = in.readInt();
    }

    public static final Parcelable.Creator<RenewRulesVO> CREATOR = new Parcelable.Creator<RenewRulesVO>()
    {
        public RenewRulesVO createFromParcel(Parcel source)
        {
            return new RenewRulesVO(source);
        }

        public RenewRulesVO[] newArray(int size)
        {
            return new RenewRulesVO[size];
        }
    };
}

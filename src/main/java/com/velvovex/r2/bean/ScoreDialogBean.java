/*
 * Holds a set of point figures (id, pointName, pointValue, monthPoints, renewDays, shortPoints,
 * nextLevelDays) plus updateTime, which is kept as a string. The setters assign without checks,
 * toString prints all eight fields, and the Parcel constructor mirrors writeToParcel's order so
 * that an instance survives being passed between components.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ScoreDialogBean implements Parcelable{

    private int id;
    private String pointName;
    private int pointValue;
    private int monthPoints;
    private int renewDays;
    private int shortPoints;
    private int nextLevelDays;
    /**
     * Kept as text; this class does no date parsing or format check.
     */
    private String updateTime;

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public int getPointValue() {
        return pointValue;
    }

    public void setPointValue(int pointValue) {
        this.pointValue = pointValue;
    }

    public int getMonthPoints() {
        return monthPoints;
    }

    public void setMonthPoints(int monthPoints) {
        this.monthPoints = monthPoints;
    }

    public int getRenewDays() {
        return renewDays;
    }

    public void setRenewDays(int renewDays) {
        this.renewDays = renewDays;
    }

    public int getShortPoints() {
        return shortPoints;
    }

    public void setShortPoints(int shortPoints) {
        this.shortPoints = shortPoints;
    }

    public int getNextLevelDays() {
        return nextLevelDays;
    }

    public void setNextLevelDays(int nextLevelDays) {
        this.nextLevelDays = nextLevelDays;
    }

    /**
     * The two string fields are quoted; null values print as null inside the quotes.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ScoreDialogBean{");
        sb.append("id=").append(id);
        sb.append(", pointName='").append(pointName).append('\'');
        sb.append(", pointValue=").append(pointValue);
        sb.append(", monthPoints=").append(monthPoints);
        sb.append(", renewDays=").append(renewDays);
        sb.append(", shortPoints=").append(shortPoints);
        sb.append(", nextLevelDays=").append(nextLevelDays);
        sb.append(", updateTime='").append(updateTime).append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Order: id, pointName, pointValue, monthPoints, renewDays, shortPoints, nextLevelDays,
     * updateTime. The two strings sit at positions two and eight, so a new field must be inserted
     * at the same place in both this method and the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.id);
        dest.writeString(this.pointName);
        dest.writeInt(this.pointValue);
        dest.writeInt(this.monthPoints);
        dest.writeInt(this.renewDays);
        dest.writeInt(this.shortPoints);
        dest.writeInt(this.nextLevelDays);
        dest.writeString(this.updateTime);
    }

    public ScoreDialogBean()
    {
    }

    /**
     * Reads each field in the same order it was written; reading a string where an int was
     * written, or the reverse, would misread every value after it.
     */
    protected ScoreDialogBean(Parcel in)
    {
        this.id = in.readInt();
        this.pointName = in.readString();
        this.pointValue = in.readInt();
        this.monthPoints = in.readInt();
        this.renewDays = in.readInt();
        this.shortPoints = in.readInt();
        this.nextLevelDays = in.readInt();
        this.updateTime = in.readString();
    }

    /**
     * createFromParcel passes the Parcel to the protected constructor; newArray only allocates an
     * array of nulls for the framework to fill.
     */
    public static final Creator<ScoreDialogBean> CREATOR = new Creator<ScoreDialogBean>()
    {
        @Override
        public ScoreDialogBean createFromParcel(Parcel source)
        {
            return new ScoreDialogBean(source);
        }

        @Override
        public ScoreDialogBean[] newArray(int size)
        {
            return new ScoreDialogBean[size];
        }
    };
}

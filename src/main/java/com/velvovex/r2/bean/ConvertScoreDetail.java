/*
 * Records one points entry and passes it between Android components as a Parcelable. The entry has
 * its id, point name, integer point value and the earnTime string. writeToParcel and the Parcel
 * constructor both use the order id, pointName, pointValue, earnTime, and they must stay aligned
 * if fields are added. toString prints all four values for logging.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @describe 积分兑换详情Bean
 */
public class ConvertScoreDetail implements Parcelable {
    private int id;
    private String pointName;
    private int pointValue;
    private String earnTime;

    public String getEarnTime() {
        return earnTime;
    }

    public void setEarnTime(String earnTime) {
        this.earnTime = earnTime;
    }

    public int getPointValue() {
        return pointValue;
    }

    public void setPointValue(int pointValue) {
        this.pointValue = pointValue;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "ConvertScoreDetail{" +
                "id=" + id +
                ", pointName=" + pointName +
                ", pointValue=" + pointValue +
                ", updateTime='" + earnTime + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.pointName);
        dest.writeInt(this.pointValue);
        dest.writeString(this.earnTime);
    }

    public ConvertScoreDetail() {
    }

    /**
     * Reads the four fields in exactly the order writeToParcel writes them, with int, string, int,
     * string types. A string written as null reads back as null.
     */
    protected ConvertScoreDetail(Parcel in) {
        this.id = in.readInt();
        this.pointName = in.readString();
        this.pointValue = in.readInt();
        this.earnTime = in.readString();
    }

    /**
     * Keeps the public static final name CREATOR so Android can find it when unparcelling these
     * entries.
     */
    public static final Creator<ConvertScoreDetail> CREATOR = new Creator<ConvertScoreDetail>() {
        public ConvertScoreDetail createFromParcel(Parcel source) {
            return new ConvertScoreDetail(source);
        }

        public ConvertScoreDetail[] newArray(int size) {
            return new ConvertScoreDetail[size];
        }
    };
}

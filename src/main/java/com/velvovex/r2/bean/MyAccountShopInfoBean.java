/*
 * Data node for the my-account screen: shop head image URL, name, open date, deadline, total
 * points and point info text. It parcels five strings and one int in a fixed order, with the int
 * fifth, and the Parcel constructor reads them back in that same order.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 我的账号界面网络请求返回 data 节点的 bean data数据
 */
public class MyAccountShopInfoBean implements Parcelable {
    public static final Creator<MyAccountShopInfoBean> CREATOR = new Creator<MyAccountShopInfoBean>() {
        @Override
        public MyAccountShopInfoBean createFromParcel(Parcel in) {
            return new MyAccountShopInfoBean(in);
        }

        @Override
        public MyAccountShopInfoBean[] newArray(int size) {
            return new MyAccountShopInfoBean[size];
        }
    };
    private String headFigureUrl;
    private String name;
    /**
     * Dates are kept as strings exactly as given, and nothing here parses them.
     */
    private String openDate;
    private String deadLine;
    /**
     * The only numeric field. It is parcelled with writeInt between deadLine and pointInfo.
     */
    private int totalPoint;
    private String pointInfo;

    @Override
    public String toString() {
        // Each string is wrapped in single quotes, so a null shows as 'null' and an empty string
        // as ''.
        return "MyAccountShopInfoBean{" +
                "headFigureUrl='" + headFigureUrl + '\'' +
                ", name='" + name + '\'' +
                ", openDate='" + openDate + '\'' +
                ", deadLine='" + deadLine + '\'' +
                ", totalPoint=" + totalPoint +
                ", pointInfo='" + pointInfo + '\'' +
                '}';
    }

    public String getHeadFigureUrl() {
        return headFigureUrl;
    }

    public void setHeadFigureUrl(String headFigureUrl) {
        this.headFigureUrl = headFigureUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOpenDate() {
        return openDate;
    }

    public void setOpenDate(String openDate) {
        this.openDate = openDate;
    }

    public String getDeadLine() {
        return deadLine;
    }

    public void setDeadLine(String deadLine) {
        this.deadLine = deadLine;
    }

    public int getTotalPoint() {
        return totalPoint;
    }

    public void setTotalPoint(int totalPoint) {
        this.totalPoint = totalPoint;
    }

    public String getPointInfo() {
        return pointInfo;
    }

    public void setPointInfo(String pointInfo) {
        this.pointInfo = pointInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is headFigureUrl, name, openDate, deadLine, totalPoint, pointInfo. Any
        // string may be null and is read back as null.
        dest.writeString(this.headFigureUrl);
        dest.writeString(this.name);
        dest.writeString(this.openDate);
        dest.writeString(this.deadLine);
        dest.writeInt(this.totalPoint);
        dest.writeString(this.pointInfo);
    }

    public MyAccountShopInfoBean() {
    }

    /**
     * Mirrors writeToParcel. If totalPoint were read one slot early, it would consume the deadLine
     * string data and every later field would be wrong.
     */
    protected MyAccountShopInfoBean(Parcel in) {
        this.headFigureUrl = in.readString();
        this.name = in.readString();
        this.openDate = in.readString();
        this.deadLine = in.readString();
        this.totalPoint = in.readInt();
        this.pointInfo = in.readString();
    }
}

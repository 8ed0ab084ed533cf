/*
 * Holds a clerk's home-page summary: shop and clerk identity, three performance figures, service
 * dates as strings, days left, renewal status and shop level. It is a plain value holder whose
 * getters return whatever the setters or the Parcel constructor stored. Nothing here computes one
 * field from another: totalPerformance is not recalculated from the service and recharge figures,
 * and leftDay is not derived from deadLine and now. Instances cross component boundaries through
 * writeToParcel and the Parcel constructor, which must walk the same fields in the same order.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HomePageInfoClerkBean implements Parcelable{
    // 店ID
    private int shopId;
    // 店名
    private String shopName;
    // 店头像
    private String headFigureUrl;
    // 店员id
    private int clerkId;
    // 店员名
    private String clerkName;
    // 店员头像url
    private String clerkAvatarUrl;
    // 总业绩
    private int totalPerformance;
    // 服务业绩
    private int labourPerformance;
    // 充值业绩
    private int rechargePerformance;
    // 过期时间
    private String deadLine;
    // 当前时间
    private String now;
    // 开店时间
    private String openDate;
    // 距离过期剩余 天数
    private int leftDay;
    // 续费状态
    private int renewStatus;
    // 店铺等级
    private int shopLevel;

    public HomePageInfoClerkBean()
    {
    }

    /**
     * Dates are kept as strings exactly as supplied; any parsing, or any comparison with now,
     * happens outside this class.
     */
    public String getDeadLine()
    {
        return deadLine;
    }

    public void setDeadLine(String deadLine)
    {
        this.deadLine = deadLine;
    }

    public String getNow()
    {
        return now;
    }

    public void setNow(String now)
    {
        this.now = now;
    }

    public String getOpenDate()
    {
        return openDate;
    }

    public void setOpenDate(String openDate)
    {
        this.openDate = openDate;
    }

    public int getShopId()
    {
        return shopId;
    }

    public void setShopId(int shopId)
    {
        this.shopId = shopId;
    }

    public String getShopName()
    {
        return shopName;
    }

    public void setShopName(String shopName)
    {
        this.shopName = shopName;
    }

    public String getHeadFigureUrl()
    {
        return headFigureUrl;
    }

    public int getShopLevel()
    {
        return shopLevel;
    }

    public void setShopLevel(int shopLevel)
    {
        this.shopLevel = shopLevel;
    }

    public void setHeadFigureUrl(String headFigureUrl)
    {
        this.headFigureUrl = headFigureUrl;
    }

    public int getClerkId()
    {
        return clerkId;
    }

    public void setClerkId(int clerkId)
    {
        this.clerkId = clerkId;
    }

    public String getClerkName()
    {
        return clerkName;
    }

    public void setClerkName(String clerkName)
    {
        this.clerkName = clerkName;
    }

    public String getClerkAvatarUrl()
    {
        return clerkAvatarUrl;
    }

    public void setClerkAvatarUrl(String clerkAvatarUrl)
    {
        this.clerkAvatarUrl = clerkAvatarUrl;
    }

    public int getTotalPerformance()
    {
        return totalPerformance;
    }

    public void setTotalPerformance(int totalPerformance)
    {
        this.totalPerformance = totalPerformance;
    }

    public int getLabourPerformance()
    {
        return labourPerformance;
    }

    public void setLabourPerformance(int labourPerformance)
    {
        this.labourPerformance = labourPerformance;
    }

    public int getRechargePerformance()
    {
        return rechargePerformance;
    }

    public void setRechargePerformance(int rechargePerformance)
    {
        this.rechargePerformance = rechargePerformance;
    }

    /**
     * Returned as stored; a zero or negative value is not rejected here.
     */
    public int getLeftDay()
    {
        return leftDay;
    }

    public void setLeftDay(int leftDay)
    {
        this.leftDay = leftDay;
    }

    public int getRenewStatus()
    {
        return renewStatus;
    }

    public void setRenewStatus(int renewStatus)
    {
        this.renewStatus = renewStatus;
    }

    /**
     * Lists all fifteen fields for logging, with the string fields in quotes.
     */
    @Override
    public String toString()
    {
        return "HomePageInfoClerkBean{" +
                "shopId=" + shopId +
                ", shopName='" + shopName + '\'' +
                ", headFigureUrl='" + headFigureUrl + '\'' +
                ", clerkId=" + clerkId +
                ", clerkName='" + clerkName + '\'' +
                ", clerkAvatarUrl='" + clerkAvatarUrl + '\'' +
                ", totalPerformance=" + totalPerformance +
                ", labourPerformance=" + labourPerformance +
                ", rechargePerformance=" + rechargePerformance +
                ", deadLine='" + deadLine + '\'' +
                ", now='" + now + '\'' +
                ", openDate='" + openDate + '\'' +
                ", leftDay=" + leftDay +
                ", renewStatus=" + renewStatus +
                ", shopLevel=" + shopLevel +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in a fixed sequence: shopId, shopName, headFigureUrl, clerkId, the two
     * clerk strings, the three performance ints, the three date strings, then shopLevel. The
     * Parcel constructor below must consume them in exactly that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.shopId);
        dest.writeString(this.shopName);
        dest.writeString(this.headFigureUrl);
        dest.writeInt(this.clerkId);
        dest.writeString(this.clerkName);
        dest.writeString(this.clerkAvatarUrl);
        dest.writeInt(this.totalPerformance);
        dest.writeInt(this.labourPerformance);
        dest.writeInt(this.rechargePerformance);
        dest.writeString(this.deadLine);
        dest.writeString(this.now);
        dest.writeString(this.openDate);
        dest.writeInt(this.shopLevel);
    }

    /**
     * Mirrors writeToParcel read for read. An int read where a string was written would misalign
     * every later field, so add any new field to both methods at the same position. Fields not
     * read here keep their Java defaults: 0 for ints and null for strings.
     */
    protected HomePageInfoClerkBean(Parcel in) {
        this.shopId = in.readInt();
        this.shopName = in.readString();
        this.headFigureUrl = in.readString();
        this.clerkId = in.readInt();
        this.clerkName = in.readString();
        this.clerkAvatarUrl = in.readString();
        this.totalPerformance = in.readInt();
        this.labourPerformance = in.readInt();
        this.rechargePerformance = in.readInt();
        this.deadLine = in.readString();
        this.now = in.readString();
        this.openDate = in.readString();
        this.shopLevel = in.readInt();
    }

    /**
     * The platform uses this creator to rebuild instances and arrays. newArray returns an array of
     * nulls for the caller to fill.
     */
    public static final Creator<HomePageInfoClerkBean> CREATOR = new Creator<HomePageInfoClerkBean>() {
        @Override
        public HomePageInfoClerkBean createFromParcel(Parcel source) {
            return new HomePageInfoClerkBean(source);
        }

        @Override
        public HomePageInfoClerkBean[] newArray(int size) {
            return new HomePageInfoClerkBean[size];
        }
    };
}

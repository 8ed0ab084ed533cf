/*
 * Holds one product purchase record, paid either in cash or by redeeming points, and carries it
 * between Android components as a Parcel. The Parcel constructor and writeToParcel read and write
 * the eleven fields in one fixed order that is not the declaration order, so the two must always
 * be changed together. Every other method is a plain getter or setter, apart from toString, which
 * builds a log string. The only constructor reads from a Parcel, so code outside the package and
 * its subclasses gets instances through CREATOR.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BuyProductPayHistoryBean implements Parcelable{
    /**
     * Values for type: 1 marks a cash purchase and 2 a redemption; nothing in this class checks
     * that type holds one of them.
     */
    public static final int cash = 1;
    public static final int redeem = 2;
    /**
     *  购买算法项目编号，默认为0
     */
    private int id;
    /**
     * 购买类型，cash 或 redeem
     */
    private int type;
    /**
     * 购买项目id
     */
    private int productId;
    /**
     *  购买项目名称
     */
    private String productName;
    /**
     * 经手人名称
     */
    private String clerkName;
    /**
     * 订阅金额，单位分
     */
    private long subscribeMoney;
    /**
     *  订阅月数
     */
    private int subscribeMonths;
    /**
     * 支付时间
     */
    private String payTime;
    /**
     * 订阅续期时间
     */
    private String renewTime;
    /**
     * 支付状态，0未支付，1已支付
     */
    private int subscribeStatus;
    /**
     *  兑换时积分额度
     */
    private int pointValue;


    /**
     * Reads in exactly the order writeToParcel writes: id, productId, productName, clerkName,
     * subscribeMoney, subscribeMonths, payTime, renewTime, subscribeStatus, type, pointValue. Note
     * that type comes after subscribeStatus here, not second as in the field list; moving one read
     * without the matching write shifts every later value.
     */
    protected BuyProductPayHistoryBean(Parcel in) {
        id = in.readInt();
        productId = in.readInt();
        productName = in.readString();
        clerkName = in.readString();
        // subscribeMoney is a long, so it must be read with readLong; reading it as an int would
        // misalign every field after it.
        subscribeMoney = in.readLong();
        subscribeMonths = in.readInt();
        payTime = in.readString();
        renewTime = in.readString();
        subscribeStatus = in.readInt();
        type = in.readInt();
        pointValue = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must mirror the Parcel constructor line for line; a new field should be
        // appended at the same position on both sides.
        dest.writeInt(id);
        dest.writeInt(productId);
        dest.writeString(productName);
        dest.writeString(clerkName);
        dest.writeLong(subscribeMoney);
        dest.writeInt(subscribeMonths);
        dest.writeString(payTime);
        dest.writeString(renewTime);
        dest.writeInt(subscribeStatus);
        dest.writeInt(type);
        dest.writeInt(pointValue);
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no special content flags are reported.
        return 0;
    }

    /**
     * Parcel uses CREATOR to rebuild instances; newArray returns an array of the given size whose
     * slots are all null.
     */
    public static final Creator<BuyProductPayHistoryBean> CREATOR = new Creator<BuyProductPayHistoryBean>() {
        @Override
        public BuyProductPayHistoryBean createFromParcel(Parcel in) {
            return new BuyProductPayHistoryBean(in);
        }

        @Override
        public BuyProductPayHistoryBean[] newArray(int size) {
            return new BuyProductPayHistoryBean[size];
        }
    };

    public String getClerkName() {
        return clerkName;
    }

    public void setClerkName(String clerkName) {
        this.clerkName = clerkName;
    }

    public int getSubscribeStatus() {
        return subscribeStatus;
    }

    public void setSubscribeStatus(int subscribeStatus) {
        this.subscribeStatus = subscribeStatus;
    }



    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public long getSubscribeMoney() {
        return subscribeMoney;
    }

    public void setSubscribeMoney(long subscribeMoney) {
        this.subscribeMoney = subscribeMoney;
    }

    public int getSubscribeMonths() {
        return subscribeMonths;
    }

    public void setSubscribeMonths(int subscribeMonths) {
        this.subscribeMonths = subscribeMonths;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getRenewTime() {
        return renewTime;
    }

    public void setRenewTime(String renewTime) {
        this.renewTime = renewTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPointValue() {
        return pointValue;
    }

    public void setPointValue(int pointValue) {
        this.pointValue = pointValue;
    }


    @Override
    public String toString() {
        // Prints subscribeMoney as the raw stored number, so 1990 appears for an amount of 19.90.
        return "BuyProductPayHistoryBean{" +
                "id=" + id +
                ", type=" + type +
                ", productId=" + productId +
                ", productName='" + productName + '\'' +
                ", clerkName='" + clerkName + '\'' +
                ", subscribeMoney=" + subscribeMoney +
                ", subscribeMonths=" + subscribeMonths +
                ", payTime='" + payTime + '\'' +
                ", renewTime='" + renewTime + '\'' +
                ", subscribeStatus=" + subscribeStatus +
                ", pointValue=" + pointValue +
                '}';
    }
}

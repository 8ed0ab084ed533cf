/*
 * Holds one coupon applied to an order and makes it Parcelable so OrderDetailBean can carry a list
 * of them in couponPayList. A coupon has an activity type, a ticket id and code, a full-price
 * amount and a reduction amount. The five fields go into the Parcel in declaration order and come
 * back out in that same order.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderDetailInfoDiscountCouponBean implements Parcelable {

    private int activityType;
    private int ticketId;
    private String ticketCode;
    private long fullPrice;
    private long reduceMoney;

    @Override
    public String toString() {
        return "OrderDetailInfoDiscountCouponBean{" +
                "reduceMoney=" + reduceMoney +
                ", fullPrice=" + fullPrice +
                ", ticketCode='" + ticketCode + '\'' +
                ", ticketId=" + ticketId +
                ", activityType=" + activityType +
                '}';
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public int getTicketId() {
        return ticketId;
    }

    public void setTicketId(int ticketId) {
        this.ticketId = ticketId;
    }

    public String getTicketCode() {
        return ticketCode;
    }

    public void setTicketCode(String ticketCode) {
        this.ticketCode = ticketCode;
    }

    public long getFullPrice() {
        return fullPrice;
    }

    public void setFullPrice(long fullPrice) {
        this.fullPrice = fullPrice;
    }

    public long getReduceMoney() {
        return reduceMoney;
    }

    public void setReduceMoney(long reduceMoney) {
        this.reduceMoney = reduceMoney;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.activityType);
        dest.writeInt(this.ticketId);
        dest.writeString(this.ticketCode);
        dest.writeLong(this.fullPrice);
        dest.writeLong(this.reduceMoney);
    }

    public OrderDetailInfoDiscountCouponBean() {
    }

    /**
     * Reads the five fields back in the order they were written; it is reached through CREATOR.
     */
    protected OrderDetailInfoDiscountCouponBean(Parcel in) {
        this.activityType = in.readInt();
        this.ticketId = in.readInt();
        this.ticketCode = in.readString();
        this.fullPrice = in.readLong();
        this.reduceMoney = in.readLong();
    }

    /**
     * OrderDetailBean passes this CREATOR to createTypedArrayList to rebuild each coupon in
     * couponPayList.
     */
    public static final Parcelable.Creator<OrderDetailInfoDiscountCouponBean> CREATOR = new Parcelable.Creator<OrderDetailInfoDiscountCouponBean>() {
        @Override
        public OrderDetailInfoDiscountCouponBean createFromParcel(Parcel source) {
            return new OrderDetailInfoDiscountCouponBean(source);
        }

        @Override
        public OrderDetailInfoDiscountCouponBean[] newArray(int size) {
            return new OrderDetailInfoDiscountCouponBean[size];
        }
    };
}

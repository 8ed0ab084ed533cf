/*
 * Request body for confirming an order. It holds the member and super account ids, project items,
 * total and paid amounts, payment splits, an optional group payment and coupon payment, a
 * signature picture URL and hash, and a history account number. It nests other Parcelable beans
 * (the item and pay-type lists, OrderCheckGroupPostBean and CouponPayParam), so marshalling one
 * instance marshals each of them in turn. writeToParcel and the Parcel constructor share one fixed
 * order that differs from the field declarations and ends with historyAccountNum and then
 * superAccountId.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 确认开单
 */
public class OrderCheckPostBean implements Parcelable {
    private int memberId;
    private int superAccountId;
    private List<OrderCheckProjectItemPostBean> itemList;
    /**
     * totalMoney and payMoney are separate fields, and no method here derives either one from the
     * other or from itemList and payList, so callers set both.
     */
    private long totalMoney;
    private long payMoney;
    private List<OrderCheckPayTypePostBean> payList;
    private OrderCheckGroupPostBean groupPay;
    private long historyAccountNum;
    private String signPictureUrl;
    private String signHash;
    private CouponPayParam couponPay;

    public OrderCheckPostBean() {
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public List<OrderCheckProjectItemPostBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<OrderCheckProjectItemPostBean> itemList) {
        this.itemList = itemList;
    }

    public long getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(long totalMoney) {
        this.totalMoney = totalMoney;
    }

    public long getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(long payMoney) {
        this.payMoney = payMoney;
    }

    public List<OrderCheckPayTypePostBean> getPayList() {
        return payList;
    }

    public void setPayList(List<OrderCheckPayTypePostBean> payList) {
        this.payList = payList;
    }

    public OrderCheckGroupPostBean getGroupPay() {
        return groupPay;
    }

    public void setGroupPay(OrderCheckGroupPostBean groupPay) {
        this.groupPay = groupPay;
    }

    public long getHistoryAccountNum() {
        return historyAccountNum;
    }

    public void setHistoryAccountNum(long historyAccountNum) {
        this.historyAccountNum = historyAccountNum;
    }

    public String getSignPictureUrl() {
        return signPictureUrl;
    }

    public void setSignPictureUrl(String signPictureUrl) {
        this.signPictureUrl = signPictureUrl;
    }

    public String getSignHash() {
        return signHash;
    }

    public void setSignHash(String signHash) {
        this.signHash = signHash;
    }

    public int getSuperAccountId() {
        return superAccountId;
    }

    public void setSuperAccountId(int superAccountId) {
        this.superAccountId = superAccountId;
    }


    public CouponPayParam getCouponPay() {
        return couponPay;
    }

    public void setCouponPay(CouponPayParam couponPay) {
        this.couponPay = couponPay;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields go out in this sequence and the constructor below reads them in the same one.
        // Adding or moving a field on only one side would misread every field after that point.
        dest.writeInt(this.memberId);
        dest.writeTypedList(this.itemList);
        dest.writeLong(this.totalMoney);
        dest.writeLong(this.payMoney);
        dest.writeTypedList(this.payList);
        // writeParcelable records the class name and then the object, so groupPay and couponPay
        // may each be null and come back as null.
        dest.writeParcelable(this.groupPay, flags);
        dest.writeParcelable(this.couponPay, flags);
        dest.writeString(this.signPictureUrl);
        dest.writeString(this.signHash);
        dest.writeLong(this.historyAccountNum);
        dest.writeInt(superAccountId);
    }

    protected OrderCheckPostBean(Parcel in) {
        this.memberId = in.readInt();
        // Element creators are given explicitly because typed lists carry no class names in the
        // parcel. The single nested beans use class loaders instead, because writeParcelable does
        // record the class name.
        this.itemList = in.createTypedArrayList(OrderCheckProjectItemPostBean.CREATOR);
        this.totalMoney = in.readLong();
        this.payMoney = in.readLong();
        this.payList = in.createTypedArrayList(OrderCheckPayTypePostBean.CREATOR);
        this.groupPay = in.readParcelable(OrderCheckGroupPostBean.class.getClassLoader());
        this.couponPay = in.readParcelable(CouponPayParam.class.getClassLoader());
        this.signPictureUrl = in.readString();
        this.signHash = in.readString();
        this.historyAccountNum = in.readLong();
        this.superAccountId = in.readInt();
    }

    public static final Creator<OrderCheckPostBean> CREATOR = new Creator<OrderCheckPostBean>() {
        @Override
        public OrderCheckPostBean createFromParcel(Parcel source) {
            return new OrderCheckPostBean(source);
        }

        @Override
        public OrderCheckPostBean[] newArray(int size) {
            return new OrderCheckPostBean[size];
        }
    };
}

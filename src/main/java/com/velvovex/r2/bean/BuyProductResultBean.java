/*
 * Carries the outcome of a product purchase, namely the subscription order id, the payment status
 * and the shop expiry date, and passes it between components as a Parcel. The fields are declared
 * after the constructors, but the Parcel constructor and writeToParcel still use one shared order.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * data字段封装类
 */
public class BuyProductResultBean implements Parcelable {

    /**
     *  支付失败
     */
    public static final int STATES_FAIL = 0;
    /**
     *  支付成功
     */
    public static final int STATES_SUCESS = 1;

    /**
     * Reads subscribeId, payStatus and shopExpireDate in the same order that writeToParcel writes
     * them; the two must change together.
     */
    protected BuyProductResultBean(Parcel in) {
        subscribeId = in.readInt();
        payStatus = in.readInt();
        shopExpireDate = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(subscribeId);
        dest.writeInt(payStatus);
        dest.writeString(shopExpireDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BuyProductResultBean> CREATOR = new Creator<BuyProductResultBean>() {
        @Override
        public BuyProductResultBean createFromParcel(Parcel in) {
            return new BuyProductResultBean(in);
        }

        @Override
        public BuyProductResultBean[] newArray(int size) {
            return new BuyProductResultBean[size];
        }
    };

    /**
     * Leaves subscribeId and payStatus at 0 and shopExpireDate null, so a fresh instance reads as
     * STATES_FAIL until setPayStatus is called.
     */
    public BuyProductResultBean() {
    }

    /**
     *   订阅订单号
     */
    private int subscribeId;
    /**
     *    支付状态
     */
    private int payStatus;
    /**
     *    门店到期时间
     */
    private String shopExpireDate;

    public int getSubscribeId() {
        return subscribeId;
    }

    public void setSubscribeId(int subscribeId) {
        this.subscribeId = subscribeId;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public String getShopExpireDate() {
        return shopExpireDate;
    }

    public void setShopExpireDate(String shopExpireDate) {
        this.shopExpireDate = shopExpireDate;
    }

    @Override
    public String toString() {
        // Lists the fields in the reverse of their Parcel order; this affects only log output.
        return "BuyProductResultBean{" +
                "shopExpireDate='" + shopExpireDate + '\'' +
                ", payStatus=" + payStatus +
                ", subscribeId=" + subscribeId +
                '}';
    }
}

/*
 * Collects a member id, a quantity and a list of ExchangeItemParam entries for a stamp exchange,
 * and parcels them. It uses the same typed-list scheme as the stamp detail bean: writeTypedList on
 * write and createTypedArrayList with ExchangeItemParam.CREATOR on read, so a null list stays null
 * and every element must be an ExchangeItemParam. No check ties quantity to the number or content
 * of exchangeItems.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * function：VIP集点兑换action bean
 */
public class StampExchangePostBean implements Parcelable {
    private int memberId;
    private int quantity;
    private List<ExchangeItemParam> exchangeItems;

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public List<ExchangeItemParam> getExchangeItems() {
        return exchangeItems;
    }

    /**
     * Stores the caller's list reference; later changes to that list show up here and in whatever
     * gets parcelled.
     */
    public void setExchangeItems(List<ExchangeItemParam> exchangeItems) {
        this.exchangeItems = exchangeItems;
    }

    @Override
    public String toString() {
        return "StampExchangePostBean{" +
                "memberId=" + memberId +
                ", quantity=" + quantity +
                ", exchangeItems=" + exchangeItems +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.memberId);
        dest.writeInt(this.quantity);
        dest.writeTypedList(this.exchangeItems);
    }

    public StampExchangePostBean() {
    }

    protected StampExchangePostBean(Parcel in) {
        this.memberId = in.readInt();
        this.quantity = in.readInt();
        // Must come after the two readInt calls, because writeToParcel puts the list after
        // memberId and quantity.
        this.exchangeItems = in.createTypedArrayList(ExchangeItemParam.CREATOR);
    }

    public static final Creator<StampExchangePostBean> CREATOR = new Creator<StampExchangePostBean>() {
        @Override
        public StampExchangePostBean createFromParcel(Parcel source) {
            return new StampExchangePostBean(source);
        }

        @Override
        public StampExchangePostBean[] newArray(int size) {
            return new StampExchangePostBean[size];
        }
    };
}

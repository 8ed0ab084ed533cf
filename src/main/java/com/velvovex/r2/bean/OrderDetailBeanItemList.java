/*
 * Describes one line item of an order: its id and name, three quantities, three long amounts and
 * the clerk names. It is Parcelable so OrderDetailBean can carry a list of these in itemList.
 * writeToParcel and the Parcel constructor handle the nine fields in the same order, and CREATOR
 * is what OrderDetailBean hands to createTypedArrayList to rebuild each element.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OrderDetailBeanItemList implements Parcelable {

    private int itemId;
    private String itemName;
    /**
     * quantity, freeQuantity and seriesQuantity are independent ints. No code here checks how they
     * relate, so a setter accepts any value, including negatives.
     */
    private int quantity;
    /**
     * The three amounts are longs, parceled with writeLong so no precision is lost in transit.
     */
    private long totalMoney;
    private long payMoney;
    private long seriesMoney;
    private List<String> clerkNames;
    private int freeQuantity;
    private int seriesQuantity;

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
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

    public long getSeriesMoney() {
        return seriesMoney;
    }

    public void setSeriesMoney(long seriesMoney) {
        this.seriesMoney = seriesMoney;
    }

    public List<String> getClerkNames() {
        return clerkNames;
    }

    public void setClerkNames(List<String> clerkNames) {
        this.clerkNames = clerkNames;
    }

    public int getFreeQuantity() {
        return freeQuantity;
    }

    public void setFreeQuantity(int freeQuantity) {
        this.freeQuantity = freeQuantity;
    }

    public int getSeriesQuantity() {
        return seriesQuantity;
    }

    public void setSeriesQuantity(int seriesQuantity) {
        this.seriesQuantity = seriesQuantity;
    }

    @Override
    public String toString() {
        return "OrderDetailBeanItemList{" +
                "itemId=" + itemId +
                ", itemName='" + itemName + '\'' +
                ", quantity=" + quantity +
                ", totalMoney=" + totalMoney +
                ", payMoney=" + payMoney +
                ", seriesMoney=" + seriesMoney +
                ", clerkNames=" + clerkNames +
                ", freeQuantity=" + freeQuantity +
                ", seriesQuantity=" + seriesQuantity +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.itemId);
        dest.writeString(this.itemName);
        dest.writeInt(this.quantity);
        dest.writeLong(this.totalMoney);
        dest.writeLong(this.payMoney);
        dest.writeLong(this.seriesMoney);
        // The clerk-name list is written as a string list; a null list round-trips as null through
        // createStringArrayList.
        dest.writeStringList(this.clerkNames);
        dest.writeInt(this.freeQuantity);
        dest.writeInt(this.seriesQuantity);
    }

    public OrderDetailBeanItemList() {
    }

    /**
     * Reads the nine fields back in the exact order writeToParcel wrote them; it is reached
     * through CREATOR.
     */
    protected OrderDetailBeanItemList(Parcel in) {
        this.itemId = in.readInt();
        this.itemName = in.readString();
        this.quantity = in.readInt();
        this.totalMoney = in.readLong();
        this.payMoney = in.readLong();
        this.seriesMoney = in.readLong();
        this.clerkNames = in.createStringArrayList();
        this.freeQuantity = in.readInt();
        this.seriesQuantity = in.readInt();
    }

    /**
     * Used by OrderDetailBean's createTypedArrayList for itemList, so each list element is built
     * by calling createFromParcel once.
     */
    public static final Parcelable.Creator<OrderDetailBeanItemList> CREATOR = new Parcelable.Creator<OrderDetailBeanItemList>() {
        @Override
        public OrderDetailBeanItemList createFromParcel(Parcel source) {
            return new OrderDetailBeanItemList(source);
        }

        @Override
        public OrderDetailBeanItemList[] newArray(int size) {
            return new OrderDetailBeanItemList[size];
        }
    };
}

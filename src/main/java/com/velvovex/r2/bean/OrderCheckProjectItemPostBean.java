/*
 * One project line of an order check: item id, money, name, quantity, free quantity, series
 * quantity and the ids of the clerks assigned to it. It marshals through a Parcel with clerkIds
 * placed between itemName and quantity, and both writeToParcel and the Parcel constructor must
 * keep that position. Instances sit inside OrderCheckPostBean's itemList, so a mismatch here would
 * also garble the outer bean's later fields.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class OrderCheckProjectItemPostBean implements Parcelable {
    private int itemId;
    private long itemMoney;
    private String itemName;
    private int quantity;
    private int freeQuantity;
    private List<Integer> clerkIds;
    private int seriesQuantity;

    public OrderCheckProjectItemPostBean() {
    }

    protected OrderCheckProjectItemPostBean(Parcel in) {
        itemId = in.readInt();
        itemMoney = in.readLong();
        itemName = in.readString();
        // A fresh list is created first because readList fills the list it is given rather than
        // returning one. A null clerkIds written by writeList therefore comes back as an empty
        // list, not as null.
        this.clerkIds = new ArrayList<>();
        in.readList(this.clerkIds, Integer.class.getClassLoader());
        quantity = in.readInt();
        freeQuantity = in.readInt();
        seriesQuantity = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemId);
        dest.writeLong(itemMoney);
        dest.writeString(itemName);
        // writeList tags each element with its type, so clerkIds must hold only values that a
        // Parcel can write generically; boxed Integers qualify.
        dest.writeList(clerkIds);
        dest.writeInt(quantity);
        dest.writeInt(freeQuantity);
        dest.writeInt(seriesQuantity);
    }

    public static final Creator<OrderCheckProjectItemPostBean> CREATOR = new Creator<OrderCheckProjectItemPostBean>() {
        @Override
        public OrderCheckProjectItemPostBean createFromParcel(Parcel source) {
            return new OrderCheckProjectItemPostBean(source);
        }

        @Override
        public OrderCheckProjectItemPostBean[] newArray(int size) {
            return new OrderCheckProjectItemPostBean[size];
        }
    };

    public int getSeriesQuantity() {
        return seriesQuantity;
    }

    public void setSeriesQuantity(int seriesQuantity) {
        this.seriesQuantity = seriesQuantity;
    }

    public List<Integer> getClerkIds() {
        return clerkIds;
    }

    public void setClerkIds(List<Integer> clerkIds) {
        this.clerkIds = clerkIds;
    }

    public int getFreeQuantity() {
        return freeQuantity;
    }

    public void setFreeQuantity(int freeQuantity) {
        this.freeQuantity = freeQuantity;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public long getItemMoney() {
        return itemMoney;
    }

    public void setItemMoney(long itemMoney) {
        this.itemMoney = itemMoney;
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

    @Override
    public int describeContents() {
        return 0;
    }
}

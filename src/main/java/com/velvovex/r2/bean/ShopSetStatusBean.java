/*
 * Holds three integer status flags, for items, cards and clerks, and passes them between Android
 * components as a Parcelable. The Parcel constructor reads the three ints in exactly the order
 * writeToParcel writes them, so adding or reordering a field means changing both together.
 * STATUS_UNSET and STATUS_SET name the values 0 and 1, but neither the constructors nor the
 * setters check that a value is one of them.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopSetStatusBean implements Parcelable {

    // 0 未设置
    // 1 已设置
    public static final int STATUS_UNSET = 0;
    public static final int STATUS_SET = 1;

    private int itemStatus;
    private int cardStatus;
    private int clerkStatus;

    /**
     * Takes the three flags in item, card, clerk order and stores any int as given.
     */
    public ShopSetStatusBean(int itemStatus, int cardStatus, int clerkStatus) {
        super();
        this.itemStatus = itemStatus;
        this.cardStatus = cardStatus;
        this.clerkStatus = clerkStatus;
    }

    public int getItemStatus() {
        return itemStatus;
    }

    public void setItemStatus(int itemStatus) {
        this.itemStatus = itemStatus;
    }

    public int getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(int cardStatus) {
        this.cardStatus = cardStatus;
    }

    public int getClerkStatus() {
        return clerkStatus;
    }

    public void setClerkStatus(int clerkStatus) {
        this.clerkStatus = clerkStatus;
    }

    @Override
    public String toString() {
        return "ShopSetStatusBean{" +
                "itemStatus=" + itemStatus +
                ", cardStatus=" + cardStatus +
                ", clerkStatus=" + clerkStatus +
                '}';
    }

    public static final Creator<ShopSetStatusBean> CREATOR = new Creator<ShopSetStatusBean>() {
        @Override
        public ShopSetStatusBean createFromParcel(Parcel in) {
            return new ShopSetStatusBean(in);
        }

        @Override
        public ShopSetStatusBean[] newArray(int size) {
            return new ShopSetStatusBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order item, card, clerk must match the read order in the Parcel constructor
        // below, because a Parcel carries no field names.
        parcel.writeInt(this.itemStatus);
        parcel.writeInt(this.cardStatus);
        parcel.writeInt(this.clerkStatus);
    }

    /**
     * Leaves all three flags at the int default 0, which equals STATUS_UNSET.
     */
    public ShopSetStatusBean() {
    }

    protected ShopSetStatusBean(Parcel in) {
        this.itemStatus = in.readInt();
        this.cardStatus = in.readInt();
        this.clerkStatus = in.readInt();
    }
}

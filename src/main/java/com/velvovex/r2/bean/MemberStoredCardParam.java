/*
 * Parameters for adding an in-store purchase with a stored-value card: the card category id, a
 * balance amount as a long, and a start date string. Parcelling writes and reads them in the order
 * id, balance, date.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 顾客新增到店消费使用的bean
 */

public class MemberStoredCardParam implements Parcelable {
    public static final Creator<MemberStoredCardParam> CREATOR = new Creator<MemberStoredCardParam>() {
        @Override
        public MemberStoredCardParam createFromParcel(Parcel source) {
            return new MemberStoredCardParam(source);
        }

        @Override
        public MemberStoredCardParam[] newArray(int size) {
            return new MemberStoredCardParam[size];
        }
    };
    @Override
    public String toString() {
        return "MemberStoredCardParam{" +
                "cardCatgoryId=" + cardCatgoryId +
                ", balanceMoney=" + balanceMoney +
                ", startDate='" + startDate + '\'' +
                '}';
    }

    private int cardCatgoryId;
    /**
     * Kept as a long and parcelled with writeLong and readLong, so values beyond the int range
     * round-trip intact. This class does not fix the unit.
     */
    private long balanceMoney;
    private String startDate;

    public int getCardCatgoryId() {
        return cardCatgoryId;
    }

    public void setCardCatgoryId(int cardCatgoryId) {
        this.cardCatgoryId = cardCatgoryId;
    }

    public long getBalanceMoney() {
        return balanceMoney;
    }

    public void setBalanceMoney(long balanceMoney) {
        this.balanceMoney = balanceMoney;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.cardCatgoryId);
        dest.writeLong(this.balanceMoney);
        dest.writeString(this.startDate);
    }

    public MemberStoredCardParam() {
    }

    /**
     * Reads int, long and string exactly as they were written. Swapping the first two reads would
     * mix bytes from both values into wrong numbers.
     */
    protected MemberStoredCardParam(Parcel in) {
        this.cardCatgoryId = in.readInt();
        this.balanceMoney = in.readLong();
        this.startDate = in.readString();
    }

}

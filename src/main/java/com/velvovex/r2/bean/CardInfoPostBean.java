/*
 * Carries the data for opening a member card, namely member id, level id, start date and opening
 * balance, and passes it between components as a Parcel. Callers fill it through setters after the
 * no-argument constructor. The Parcel constructor and writeToParcel share one field order, and
 * toString is used for logging.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CardInfoPostBean implements Parcelable {
    private int memberId;
    /**
     *  levelId充值等级id，后台选择这个等级是原材料
     */
    private int levelId;
    /**
     * startDate开卡时间，格式2017-05-01
     */
    private String startDate;
    /**
     * balanceMoney开卡余额，单位分
     */
    private long balanceMoney;

    public CardInfoPostBean(){

    }

    /**
     * Reads memberId, levelId, startDate and balanceMoney in the same order that writeToParcel
     * writes them; reordering only one side swaps or corrupts the values.
     */
    protected CardInfoPostBean(Parcel in) {
        memberId = in.readInt();
        levelId = in.readInt();
        startDate = in.readString();
        // balanceMoney is written as a long, so it must be read back with readLong to keep the
        // types aligned.
        balanceMoney = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(memberId);
        dest.writeInt(levelId);
        dest.writeString(startDate);
        dest.writeLong(balanceMoney);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CardInfoPostBean> CREATOR = new Creator<CardInfoPostBean>() {
        @Override
        public CardInfoPostBean createFromParcel(Parcel in) {
            return new CardInfoPostBean(in);
        }

        @Override
        public CardInfoPostBean[] newArray(int size) {
            return new CardInfoPostBean[size];
        }
    };

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public int getLevelId() {
        return levelId;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public long getBalanceMoney() {
        return balanceMoney;
    }

    public void setBalanceMoney(long balanceMoney) {
        this.balanceMoney = balanceMoney;
    }

    @Override
    public String toString() {
        // Prints balanceMoney as the raw stored number; no unit conversion happens here.
        return "CardInfoPostBean{" +
                "memberId=" + memberId +
                ", levelId=" + levelId +
                ", startDate='" + startDate + '\'' +
                ", balanceMoney=" + balanceMoney +
                '}';
    }
}

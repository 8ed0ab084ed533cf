/*
 * Holds the member side of an order's payment and makes it Parcelable so it can travel inside
 * OrderDetailBean as memberPay. That covers identity, level and discount rate, card type and
 * category, several money amounts and counts, signature picture and status, and snapshot lists of
 * stored cards, series cards and gift items. writeToParcel writes all twenty fields in declaration
 * order, and the protected Parcel constructor reads them back in that same order. The three
 * snapshot lists are rebuilt through their element types' CREATOR fields. Other than parceling,
 * the class only stores values and prints them.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OrderDetailBeanMember implements Parcelable {


    /**
     * Fields are grouped in the order writeToParcel uses, so keeping new fields in that order
     * keeps the parcel methods easy to check against each other.
     */
    private int memberId;

    private String memberName;
    private String memberTel;
    private String levelName;
    /**
     * Kept as a float and parceled with writeFloat; nothing here limits its range.
     */
    private float discountRate;
    /**
     * The money fields from here to seriesCardPayMoney are longs, and each one is parceled with
     * writeLong.
     */
    private long balanceMoney;
    private int cardType;
    private String cardCatgoryName;
    private long rechargeMoney;
    private long bestowMoney;
    private int rechargeQuantity;
    private long payMoney;
    private long storedCardPayMoney;
    private long seriesCardPayMoney;
    private int seriesCardPayQuantity;
    /**
     * A string and an int parceled as they are; no format is checked here.
     */
    private String signPictureUrl;
    private int signStatus;
    /**
     * The snapshot lists are parceled last. Each is written with writeTypedList and read with its
     * own element CREATOR, so a null list stays null.
     */
    private List<MemberStoredCardSnapshotVO> storedCardList;
    private List<MemberSeriesCardSnapshotVO> seriesCardList;
    private List<MemberGiftItemSnapshotVO> giftItemList;

    public List<MemberStoredCardSnapshotVO> getStoredCardList() {
        return storedCardList;
    }

    public void setStoredCardList(List<MemberStoredCardSnapshotVO> storedCardList) {
        this.storedCardList = storedCardList;
    }

    public List<MemberSeriesCardSnapshotVO> getSeriesCardList() {
        return seriesCardList;
    }

    public void setSeriesCardList(List<MemberSeriesCardSnapshotVO> seriesCardList) {
        this.seriesCardList = seriesCardList;
    }

    public List<MemberGiftItemSnapshotVO> getGiftItemList() {
        return giftItemList;
    }

    public void setGiftItemList(List<MemberGiftItemSnapshotVO> giftItemList) {
        this.giftItemList = giftItemList;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getMemberTel() {
        return memberTel;
    }

    public void setMemberTel(String memberTel) {
        this.memberTel = memberTel;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public float getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(float discountRate) {
        this.discountRate = discountRate;
    }

    public long getBalanceMoney() {
        return balanceMoney;
    }

    public void setBalanceMoney(long balanceMoney) {
        this.balanceMoney = balanceMoney;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getCardCatgoryName() {
        return cardCatgoryName;
    }

    public void setCardCatgoryName(String cardCatgoryName) {
        this.cardCatgoryName = cardCatgoryName;
    }

    public long getRechargeMoney() {
        return rechargeMoney;
    }

    public void setRechargeMoney(long rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
    }

    public long getBestowMoney() {
        return bestowMoney;
    }

    public void setBestowMoney(long bestowMoney) {
        this.bestowMoney = bestowMoney;
    }

    public int getRechargeQuantity() {
        return rechargeQuantity;
    }

    public void setRechargeQuantity(int rechargeQuantity) {
        this.rechargeQuantity = rechargeQuantity;
    }

    public long getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(long payMoney) {
        this.payMoney = payMoney;
    }

    public long getStoredCardPayMoney() {
        return storedCardPayMoney;
    }

    public void setStoredCardPayMoney(long storedCardPayMoney) {
        this.storedCardPayMoney = storedCardPayMoney;
    }

    public long getSeriesCardPayMoney() {
        return seriesCardPayMoney;
    }

    public void setSeriesCardPayMoney(long seriesCardPayMoney) {
        this.seriesCardPayMoney = seriesCardPayMoney;
    }

    public int getSeriesCardPayQuantity() {
        return seriesCardPayQuantity;
    }

    public void setSeriesCardPayQuantity(int seriesCardPayQuantity) {
        this.seriesCardPayQuantity = seriesCardPayQuantity;
    }

    public String getSignPictureUrl() {
        return signPictureUrl;
    }

    public void setSignPictureUrl(String signPictureUrl) {
        this.signPictureUrl = signPictureUrl;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    @Override
    public String toString() {
        return "OrderDetailBeanMember{" +
                "memberId=" + memberId +
                ", memberName='" + memberName + '\'' +
                ", memberTel='" + memberTel + '\'' +
                ", levelName='" + levelName + '\'' +
                ", discountRate=" + discountRate +
                ", balanceMoney=" + balanceMoney +
                ", cardType=" + cardType +
                ", cardCatgoryName='" + cardCatgoryName + '\'' +
                ", rechargeMoney=" + rechargeMoney +
                ", bestowMoney=" + bestowMoney +
                ", rechargeQuantity=" + rechargeQuantity +
                ", payMoney=" + payMoney +
                ", storedCardPayMoney=" + storedCardPayMoney +
                ", seriesCardPayMoney=" + seriesCardPayMoney +
                ", seriesCardPayQuantity=" + seriesCardPayQuantity +
                ", signPictureUrl='" + signPictureUrl + '\'' +
                ", signStatus=" + signStatus +
                ", storedCardList=" + storedCardList +
                ", seriesCardList=" + seriesCardList +
                ", giftItemList=" + giftItemList +
                '}';
    }

    /**
     * Leaves strings and lists null and numbers at zero until the setters fill them.
     */
    public OrderDetailBeanMember() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.memberId);
        dest.writeString(this.memberName);
        dest.writeString(this.memberTel);
        dest.writeString(this.levelName);
        // discountRate is the only float in the sequence. Reading it with a different width would
        // misalign every field after it.
        dest.writeFloat(this.discountRate);
        dest.writeLong(this.balanceMoney);
        dest.writeInt(this.cardType);
        dest.writeString(this.cardCatgoryName);
        dest.writeLong(this.rechargeMoney);
        dest.writeLong(this.bestowMoney);
        dest.writeInt(this.rechargeQuantity);
        dest.writeLong(this.payMoney);
        dest.writeLong(this.storedCardPayMoney);
        dest.writeLong(this.seriesCardPayMoney);
        dest.writeInt(this.seriesCardPayQuantity);
        // The signature fields sit between the counts and the lists; their read order must stay
        // the same in the constructor.
        dest.writeString(this.signPictureUrl);
        dest.writeInt(this.signStatus);
        dest.writeTypedList(this.storedCardList);
        dest.writeTypedList(this.seriesCardList);
        dest.writeTypedList(this.giftItemList);
    }

    /**
     * Rebuilds the member from a Parcel made by writeToParcel, one field at a time in exactly the
     * written order; it is reached through CREATOR.
     */
    protected OrderDetailBeanMember(Parcel in) {
        this.memberId = in.readInt();
        this.memberName = in.readString();
        this.memberTel = in.readString();
        this.levelName = in.readString();
        this.discountRate = in.readFloat();
        this.balanceMoney = in.readLong();
        this.cardType = in.readInt();
        this.cardCatgoryName = in.readString();
        this.rechargeMoney = in.readLong();
        this.bestowMoney = in.readLong();
        this.rechargeQuantity = in.readInt();
        this.payMoney = in.readLong();
        this.storedCardPayMoney = in.readLong();
        this.seriesCardPayMoney = in.readLong();
        this.seriesCardPayQuantity = in.readInt();
        this.signPictureUrl = in.readString();
        this.signStatus = in.readInt();
        // Each list must use the CREATOR of the same element type that was written, or the
        // elements are decoded with the wrong layout.
        this.storedCardList = in.createTypedArrayList(MemberStoredCardSnapshotVO.CREATOR);
        this.seriesCardList = in.createTypedArrayList(MemberSeriesCardSnapshotVO.CREATOR);
        this.giftItemList = in.createTypedArrayList(MemberGiftItemSnapshotVO.CREATOR);
    }

    /**
     * Android locates this public static field by name when OrderDetailBean calls readParcelable
     * for memberPay; newArray allocates an array of nulls.
     */
    public static final Parcelable.Creator<OrderDetailBeanMember> CREATOR = new Parcelable.Creator<OrderDetailBeanMember>() {
        @Override
        public OrderDetailBeanMember createFromParcel(Parcel source) {
            return new OrderDetailBeanMember(source);
        }

        @Override
        public OrderDetailBeanMember[] newArray(int size) {
            return new OrderDetailBeanMember[size];
        }
    };
}

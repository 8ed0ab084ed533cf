/*
 * Bundles one member card recharge request and lets it travel as a Parcel. It holds the member and
 * level ids, the recharge and bonus amounts, the validity date, the payment lines, the clerk ids,
 * a serial number, a version code and gifted item counts. Callers fill it through setters after
 * the no-argument constructor. writeToParcel and the Parcel constructor handle the ten fields in
 * one shared order. The two typed lists are rebuilt through the CREATOR of
 * CardChargePostPayTypeBean and of GiftItemParam, while clerkIds goes through Parcel's generic
 * list encoding.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CardChargePostBean implements Parcelable {
    private int memberId;
    /**
     *   levelId充值等级id，后台选择这个等级是原材料
     */
    private int levelId;
    /**
     *   rechargeMoney充值金额，单位分
     */
    private long rechargeMoney;
    /**
     *   bestowMoney赠送金额，单位分
     */
    private long bestowMoney = 0;
    /**
     *   validDate有效期，格式2017-05-01
     */
    private String validDate;
    /**
     *   payList支付方式列表
     */
    private List<CardChargePostPayTypeBean> payList;
    /**
     *   收银员列表
     */
    private List<Integer> clerkIds;
    /**
     *   historyAccountNum流水号
     */
    private long historyAccountNum;
    /**
     * versionCode 版本号
     */
    private int versionCode;
    /**
     * 计次赠才列表
     */
    private List<GiftItemParam> giftItems;

    /**
     * Leaves bestowMoney at its explicit 0, the three lists null and the other numbers 0 until the
     * setters run.
     */
    public CardChargePostBean() {

    }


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

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public List<CardChargePostPayTypeBean> getPayList() {
        return payList;
    }

    public void setPayList(List<CardChargePostPayTypeBean> payList) {
        this.payList = payList;
    }

    public List<Integer> getClerkIds() {
        return clerkIds;
    }

    public void setClerkIds(List<Integer> clerkIds) {
        this.clerkIds = clerkIds;
    }

    public long getHistoryAccountNum() {
        return historyAccountNum;
    }

    public void setHistoryAccountNum(long historyAccountNum) {
        this.historyAccountNum = historyAccountNum;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public List<GiftItemParam> getGiftItems() {
        return giftItems;
    }

    public void setGiftItems(List<GiftItemParam> giftItems) {
        this.giftItems = giftItems;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly, because Parcel stores no
        // field names and values are matched only by position.
        dest.writeInt(memberId);
        dest.writeInt(levelId);
        dest.writeLong(rechargeMoney);
        dest.writeLong(bestowMoney);
        dest.writeString(validDate);
        // writeTypedList writes each element through its own writeToParcel; a null list is written
        // as a length of -1, and createTypedArrayList turns that back into null.
        dest.writeTypedList(payList);
        // writeList tags each Integer with its type; a null clerkIds is written as length -1, and
        // the reader below then ends up with an empty list rather than null.
        dest.writeList(clerkIds);
        dest.writeLong(historyAccountNum);
        dest.writeInt(versionCode);
        dest.writeTypedList(giftItems);
    }

    protected CardChargePostBean(Parcel in) {
        memberId = in.readInt();
        levelId = in.readInt();
        rechargeMoney = in.readLong();
        bestowMoney = in.readLong();
        validDate = in.readString();
        payList = in.createTypedArrayList(CardChargePostPayTypeBean.CREATOR);
        // readList fills an existing list instead of creating one, so the empty list has to exist
        // before the call.
        clerkIds = new ArrayList<Integer>();
        // Integer is a built-in Parcel type, so the class loader passed here is not needed to find
        // a class for the elements.
        in.readList(clerkIds, Integer.class.getClassLoader());
        historyAccountNum = in.readLong();
        versionCode = in.readInt();
        // giftItems is the last value in the Parcel, so any new field should be appended after it
        // on both sides.
        giftItems = in.createTypedArrayList(GiftItemParam.CREATOR);
    }

    public static final Creator<CardChargePostBean> CREATOR = new Creator<CardChargePostBean>() {
        @Override
        public CardChargePostBean createFromParcel(Parcel in) {
            return new CardChargePostBean(in);
        }

        @Override
        public CardChargePostBean[] newArray(int size) {
            return new CardChargePostBean[size];
        }
    };

    @Override
    public String toString() {
        // Prints the lists through their own toString, so the payment and gift beans appear as
        // their toString output defines.
        return "CardChargePostBean{" +
                "memberId=" + memberId +
                ", levelId=" + levelId +
                ", rechargeMoney=" + rechargeMoney +
                ", bestowMoney=" + bestowMoney +
                ", validDate='" + validDate + '\'' +
                ", payList=" + payList +
                ", clerkIds=" + clerkIds +
                ", historyAccountNum=" + historyAccountNum +
                ", versionCode=" + versionCode +
                ", giftItems=" + giftItems +
                '}';
    }
}

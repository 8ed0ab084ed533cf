/*
 * Carries the changes for an existing card type. It holds the same fields as the creation request,
 * plus memberLevelId, which identifies the type, and presetId. Callers fill it through setters,
 * and it travels as a Parcel with toString for logging. writeToParcel and the Parcel constructor
 * share one order of ten values, ending with validMonths and presetId.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CardTypeEditPostBean implements Parcelable{
    private String name;
    /**
     *   折扣率 , 0表示100折，4表示4折
     */
    private float discountRate;
    /**
     *  rechargeMoney充值金额，单位分 number
     */
    private long rechargeMoney;
    /**
     * bestowMoney赠送金额，单位分 number
     */
    private long bestowMoney;
    /**
     *   remarks备注String
     */
    private String remarks;
    /**
     * memberLevelId等级ID number 必填
     */
    private int memberLevelId;

    /**
     *  cardType 会员卡新类型
     */
    private int cardType;
    /**
     *  seriesItems 系列项目列表
     */
    private List<SeriesItemParam> seriesItems;
    /**
     *  系列有效期 , 0表示永久有效
     */
    private int validMonths;
    /**
     * presetId 卡种的预设号，判断卡种属于数卡还是次卡等 , －1 则为自定义卡种
     */
    private int presetId;

    /**
     * presetId starts at 0 rather than -1, so a custom card type needs setPresetId(-1) called
     * explicitly.
     */
    public CardTypeEditPostBean(){

    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public int getPresetId() {
        return presetId;
    }

    public void setPresetId(int presetId) {
        this.presetId = presetId;
    }

    public List<SeriesItemParam> getSeriesItems() {
        return seriesItems;
    }

    public void setSeriesItems(List<SeriesItemParam> seriesItems) {
        this.seriesItems = seriesItems;
    }

    public int getValidMonths() {
        return validMonths;
    }

    public void setValidMonths(int validMonths) {
        this.validMonths = validMonths;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(float discountRate) {
        this.discountRate = discountRate;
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

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getMemberLevelId() {
        return memberLevelId;
    }

    public void setMemberLevelId(int memberLevelId) {
        this.memberLevelId = memberLevelId;
    }

    @Override
    public String toString() {
        // Includes seriesItems through the list's toString, so each SeriesItemParam appears as its
        // own toString defines.
        return "CardTypeEditPostBean{" +
                "name='" + name + '\'' +
                ", discountRate=" + discountRate +
                ", rechargeMoney=" + rechargeMoney +
                ", bestowMoney=" + bestowMoney +
                ", remarks='" + remarks + '\'' +
                ", memberLevelId=" + memberLevelId +
                ", cardType=" + cardType +
                ", seriesItems=" + seriesItems +
                ", validMonths=" + validMonths +
                ", presetId=" + presetId +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes name, discountRate, rechargeMoney, bestowMoney, remarks, memberLevelId, cardType,
        // seriesItems, validMonths and presetId in that order; the Parcel constructor must read
        // them the same way.
        dest.writeString(name);
        dest.writeFloat(discountRate);
        dest.writeLong(rechargeMoney);
        dest.writeLong(bestowMoney);
        dest.writeString(remarks);
        dest.writeInt(memberLevelId);
        dest.writeInt(cardType);
        // Each SeriesItemParam is written through its own writeToParcel; a null list is written as
        // length -1 and comes back as null.
        dest.writeTypedList(seriesItems);
        dest.writeInt(validMonths);
        // presetId is the last value, so a new field belongs after it here and at the matching
        // point in the constructor.
        dest.writeInt(presetId);
    }

    public static final Creator<CardTypeEditPostBean> CREATOR = new Creator<CardTypeEditPostBean>() {
        @Override
        public CardTypeEditPostBean createFromParcel(Parcel in) {
            return new CardTypeEditPostBean(in);
        }

        @Override
        public CardTypeEditPostBean[] newArray(int size) {
            return new CardTypeEditPostBean[size];
        }
    };

    /**
     * Reading mirrors writeToParcel exactly; since Parcel has no field names, a missing or extra
     * read shifts every later value.
     */
    protected CardTypeEditPostBean(Parcel in) {
        name = in.readString();
        discountRate = in.readFloat();
        rechargeMoney = in.readLong();
        bestowMoney = in.readLong();
        remarks = in.readString();
        memberLevelId = in.readInt();
        cardType = in.readInt();
        // Rebuilds the list through SeriesItemParam.CREATOR, so that class must read its own
        // fields in the order it writes them.
        seriesItems = in.createTypedArrayList(SeriesItemParam.CREATOR);
        validMonths = in.readInt();
        presetId = in.readInt();
    }
}

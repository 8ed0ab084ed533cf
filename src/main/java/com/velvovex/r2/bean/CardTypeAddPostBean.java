/*
 * Describes a new card type to create: its kind, name, discount rate, recharge and bonus amounts,
 * remarks, the projects included in the series with their counts, and validity in months. Callers
 * fill it through setters, and it travels as a Parcel. The Parcel order starts with name and puts
 * cardType after remarks, which differs from the declaration order, so writeToParcel and the
 * Parcel constructor must be kept in step with each other rather than with the field list. Unlike
 * the sibling beans, it declares no toString.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CardTypeAddPostBean implements Parcelable {
    /**
     *  后台定义
 　　*       "cardType": 卡种，{1,2,3} , 分别代表 时间卡，次卡，优惠折扣卡  number必填
     */
    private int cardType;
    private String name;
    /**
     *  折扣率 , 0表示100折，4表示4折 number（必填）
     */
    private float discountRate;
    /**
     *  充值金额，单位为分 number（必填）
     */
    private long rechargeMoney;
    /**
     *  赠送金额，单位为分 number（必填）
     */
    private long bestowMoney;
    /**
     *  备注  String（必填）
     */
    private String remarks;
    /**
     *  "seriesItems": 系列包含的项目Id列表{"id": "项目Id"， "num": "项目数量"},
     */
    private List<SeriesItemParam> seriesItems;
    /**
     *  validMonths开卡有效时间，单位为月
     */
    private int validMonths;

    /**
     * Leaves cardType, discountRate, the amounts and validMonths at 0 and the strings and list
     * null until set.
     */
    public CardTypeAddPostBean(){

    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes name, discountRate, rechargeMoney, bestowMoney, remarks, cardType, seriesItems
        // and validMonths in that order; the constructor below reads them back in the same
        // sequence.
        dest.writeString(name);
        dest.writeFloat(discountRate);
        dest.writeLong(rechargeMoney);
        dest.writeLong(bestowMoney);
        dest.writeString(remarks);
        dest.writeInt(cardType);
        // Each SeriesItemParam writes itself, and a null seriesItems comes back as null on the
        // reading side.
        dest.writeTypedList(seriesItems);
        dest.writeInt(validMonths);
    }

    public static final Creator<CardTypeAddPostBean> CREATOR = new Creator<CardTypeAddPostBean>() {
        @Override
        public CardTypeAddPostBean createFromParcel(Parcel in) {
            return new CardTypeAddPostBean(in);
        }

        @Override
        public CardTypeAddPostBean[] newArray(int size) {
            return new CardTypeAddPostBean[size];
        }
    };

    /**
     * The read order mirrors writeToParcel; if cardType were read before remarks, the int would be
     * consumed from the string's slot.
     */
    protected CardTypeAddPostBean(Parcel in) {
        name = in.readString();
        discountRate = in.readFloat();
        rechargeMoney = in.readLong();
        bestowMoney = in.readLong();
        remarks = in.readString();
        cardType = in.readInt();
        seriesItems = in.createTypedArrayList(SeriesItemParam.CREATOR);
        validMonths = in.readInt();
    }
}

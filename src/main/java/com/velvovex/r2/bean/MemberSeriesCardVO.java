/*
 * Describes one member series card as returned to the client: whether its category is available,
 * several ids, a name, total and remaining quantities, start and valid dates, and a list of series
 * item entries. Each field has a getter and a setter. writeToParcel and the Parcel constructor
 * move all ten fields in the same order, with the boolean sent as a byte and the item list last.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MemberSeriesCardVO implements Parcelable {

    /**
     * {
     * "cardCatgoryAvailable": true,
     * "cardCatgoryId": 1,
     * "id": 1,
     * "levelId": 1,
     * "name": ".card",
     * "totalQuantity": 1,
     * "leftQuantity": 1,
     * "startDate": "2016.1.1",
     * "validDate": "2016.1.1",
     * "seriesItems": [
     * MemberSeriesCardItemVO
     * ]
     */

    private boolean cardCatgoryAvailable;
    private int cardCatgoryId;
    private int id;
    private int levelId;
    private String name;
    /**
     * totalQuantity and leftQuantity are independent ints. Nothing here keeps leftQuantity at or
     * below totalQuantity.
     */
    private int totalQuantity;
    private int leftQuantity;
    /**
     * The dates are stored as received, for example 2016.1.1 in the sample above, with no parsing.
     */
    private String startDate;
    private String validDate;
    /**
     * Entries of type MemberSeriesCardItemVO. Null until set, or when read from a Parcel whose
     * list was null.
     */
    private List<MemberSeriesCardItemVO> seriesItems;

    public boolean isCardCatgoryAvailable() {
        return cardCatgoryAvailable;
    }

    public void setCardCatgoryAvailable(boolean cardCatgoryAvailable) {
        this.cardCatgoryAvailable = cardCatgoryAvailable;
    }

    public int getCardCatgoryId() {
        return cardCatgoryId;
    }

    public void setCardCatgoryId(int cardCatgoryId) {
        this.cardCatgoryId = cardCatgoryId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLevelId() {
        return levelId;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(int totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public int getLeftQuantity() {
        return leftQuantity;
    }

    public void setLeftQuantity(int leftQuantity) {
        this.leftQuantity = leftQuantity;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public List<MemberSeriesCardItemVO> getSeriesItems() {
        return seriesItems;
    }

    public void setSeriesItems(List<MemberSeriesCardItemVO> seriesItems) {
        this.seriesItems = seriesItems;
    }

    public MemberSeriesCardVO() {

    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, and the item list prints through the list's
        // own toString.
        return "MemberSeriesCardVO{" +
                "cardCatgoryAvailable=" + cardCatgoryAvailable +
                ", cardCatgoryId=" + cardCatgoryId +
                ", id=" + id +
                ", levelId=" + levelId +
                ", name='" + name + '\'' +
                ", totalQuantity=" + totalQuantity +
                ", leftQuantity=" + leftQuantity +
                ", startDate='" + startDate + '\'' +
                ", validDate='" + validDate + '\'' +
                ", seriesItems=" + seriesItems +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The availability flag is written as one byte, 1 for true and 0 for false. It is read
        // back as true for any nonzero byte.
        dest.writeByte(this.cardCatgoryAvailable ? (byte) 1 : (byte) 0);
        dest.writeInt(this.cardCatgoryId);
        dest.writeInt(this.id);
        dest.writeInt(this.levelId);
        dest.writeString(this.name);
        dest.writeInt(this.totalQuantity);
        dest.writeInt(this.leftQuantity);
        dest.writeString(this.startDate);
        dest.writeString(this.validDate);
        // The typed list is written after the nine scalar fields and must also be read last. It
        // stores only a count and each item's fields, so the reader needs
        // MemberSeriesCardItemVO.CREATOR.
        dest.writeTypedList(seriesItems);
    }

    /**
     * Reads in the exact write order: flag, cardCatgoryId, id, levelId, name, totalQuantity,
     * leftQuantity, startDate, validDate, seriesItems. Moving one int read shifts every later
     * field; for example, id would receive the levelId value.
     */
    protected MemberSeriesCardVO(Parcel in) {
        this.cardCatgoryAvailable = in.readByte() != 0;
        this.cardCatgoryId = in.readInt();
        this.id = in.readInt();
        this.levelId = in.readInt();
        this.name = in.readString();
        this.totalQuantity = in.readInt();
        this.leftQuantity = in.readInt();
        this.startDate = in.readString();
        this.validDate = in.readString();
        this.seriesItems = in.createTypedArrayList(MemberSeriesCardItemVO.CREATOR);
    }

    public static final Creator<MemberSeriesCardVO> CREATOR = new Creator<MemberSeriesCardVO>() {
        @Override
        public MemberSeriesCardVO createFromParcel(Parcel source) {
            return new MemberSeriesCardVO(source);
        }

        @Override
        public MemberSeriesCardVO[] newArray(int size) {
            return new MemberSeriesCardVO[size];
        }
    };
}

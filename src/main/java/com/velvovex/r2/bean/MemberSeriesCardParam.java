/*
 * Request parameters for a member series card: a card category id, a list of series item
 * parameters, and start and valid dates as strings. Fields are parcelled in the fixed order
 * category id, items, start date, valid date.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MemberSeriesCardParam implements Parcelable {
    public static final Creator<MemberSeriesCardParam> CREATOR = new Creator<MemberSeriesCardParam>() {
        @Override
        public MemberSeriesCardParam createFromParcel(Parcel source) {
            return new MemberSeriesCardParam(source);
        }

        @Override
        public MemberSeriesCardParam[] newArray(int size) {
            return new MemberSeriesCardParam[size];
        }
    };
    private int cardCatgoryId;
    private List<SeriesItemParam> items;
    /**
     * The dates are kept as plain strings, and nothing here parses or checks their format.
     */
    private String startDate;
    private String validDate;

    public int getCardCatgoryId() {
        return cardCatgoryId;
    }

    public void setCardCatgoryId(int cardCatgoryId) {
        this.cardCatgoryId = cardCatgoryId;
    }

    public List<SeriesItemParam> getItems() {
        return items;
    }

    public void setItems(List<SeriesItemParam> items) {
        this.items = items;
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

    @Override
    public String toString() {
        return "MemberSeriesCardParam{" +
                "cardCatgoryId=" + cardCatgoryId +
                ", items=" + items +
                ", startDate='" + startDate + '\'' +
                ", validDate='" + validDate + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.cardCatgoryId);
        // The items list is written as a count plus each element's fields, so the read side
        // requires SeriesItemParam.CREATOR. A null list is written with a negative count and reads
        // back as null.
        dest.writeTypedList(items);
        dest.writeString(this.startDate);
        dest.writeString(this.validDate);
    }

    public MemberSeriesCardParam() {
    }

    /**
     * Reads strictly in write order. Because the typed list sits between the int and the two
     * strings, any change to the list encoding shifts both dates as well.
     */
    protected MemberSeriesCardParam(Parcel in) {
        this.cardCatgoryId = in.readInt();
        this.items = in.createTypedArrayList(SeriesItemParam.CREATOR);
        this.startDate = in.readString();
        this.validDate = in.readString();
    }

}

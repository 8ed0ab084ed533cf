/*
 * Holds one delivery step and carries it between Android components as a Parcelable; the parcel
 * constructor and writeToParcel must keep the same field order.
 */
package com.cytevan.core.business_center.models.mall;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

/**
 * One step of an order's delivery progress: when (epoch seconds) and what happened.
 */
public class ProgressModel extends BaseModel implements Parcelable {

    private double date;
    private String text;

    public ProgressModel() {
    }

    public double getDate() {
        return date;
    }

    public String getText() {
        return XTextUtil.isEmpty(text, "");
    }

    @Override
    public String tofieldString() {
        return "date,text";
    }

    @Override
    public String tofieldSpecialString() {
        return tofieldString();
    }

    /**
     * Reads date, then text, the order writeToParcel writes them; swapping either side makes the
     * double and the string misread.
     */
    protected ProgressModel(Parcel in) {
        date = in.readDouble();
        text = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(date);
        dest.writeString(text);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android needs this static CREATOR to rebuild the model from a parcel and to make arrays of
     * it.
     */
    public static final Creator<ProgressModel> CREATOR = new Creator<ProgressModel>() {
        @Override
        public ProgressModel createFromParcel(Parcel source) {
            return new ProgressModel(source);
        }

        @Override
        public ProgressModel[] newArray(int size) {
            return new ProgressModel[size];
        }
    };
}

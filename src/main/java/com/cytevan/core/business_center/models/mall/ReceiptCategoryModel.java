/*
 * Holds one receipt category and passes it between Android components as a Parcelable:
 * writeToParcel writes id, name and tip, and the parcel constructor reads them back in that order.
 */
package com.cytevan.core.business_center.models.mall;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

/**
 * A receipt category (what the receipt lists): its id, name and an optional tip.
 */
public class ReceiptCategoryModel extends BaseModel implements Parcelable {

    private String id;
    private String name;
    private String tip;

    public ReceiptCategoryModel() {
    }

    public String getId() {
        return XTextUtil.isEmpty(id, "");
    }

    /**
     * The only setter; name and tip are set only by the response or a parcel.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return XTextUtil.isEmpty(name, "");
    }

    /**
     * Unlike id and name, tip is returned as stored and may be null.
     */
    public String getTip() {
        return tip;
    }

    @Override
    public String tofieldString() {
        return "id,name,tip";
    }

    @Override
    public String tofieldSpecialString() {
        return tofieldString();
    }

    /**
     * Must read in the same order writeToParcel writes; a new field has to be added at the same
     * place on both sides.
     */
    protected ReceiptCategoryModel(Parcel in) {
        id = in.readString();
        name = in.readString();
        tip = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(tip);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ReceiptCategoryModel> CREATOR = new Creator<ReceiptCategoryModel>() {
        @Override
        public ReceiptCategoryModel createFromParcel(Parcel source) {
            return new ReceiptCategoryModel(source);
        }

        @Override
        public ReceiptCategoryModel[] newArray(int size) {
            return new ReceiptCategoryModel[size];
        }
    };
}

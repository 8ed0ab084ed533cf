/*
 * Represents a price tier with a price, a description, a name and a mark image, loaded from JSON
 * and passed between Android components as a Parcelable. The string getters pass each field to
 * XTextUtil.isEmpty with "" as the fallback argument. Both field-string methods request the same
 * four fields.
 */
package com.cytevan.core.business_center.models.mall;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

public class PriceGradeModel extends BaseModel implements Parcelable{
    private double price;
    private String desc;
    private String name;
    /**
     * Filled from either the "markImage" or the "mark_image" JSON key.
     */
    @SerializedName(value = "markImage", alternate = "mark_image") private String mark_image;

    public String getDesc() {
        return XTextUtil.isEmpty(desc,"");
    }

    public String getMark_image() {
        return XTextUtil.isEmpty(mark_image,"");
    }

    public String getName() {
        return XTextUtil.isEmpty(name,"");
    }

    public double getPrice() {
        return price;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setMark_image(String mark_image) {
        this.mark_image = mark_image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    @Override
    public String tofieldSpecialString() {
        // Returns the same four names as tofieldString. A new field must be added to each method
        // that should request it.
        return "price,desc,name,mark_image";
    }

    @Override
    public String tofieldString() {
        return "price,desc,name,mark_image";
    }

    public PriceGradeModel() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written as price, desc, name, mark_image, and the Parcel constructor reads
        // them in that order. Any change must be made in both places.
        dest.writeDouble(this.price);
        dest.writeString(this.desc);
        dest.writeString(this.name);
        dest.writeString(this.mark_image);
    }

    protected PriceGradeModel(Parcel in) {
        this.price = in.readDouble();
        this.desc = in.readString();
        this.name = in.readString();
        this.mark_image = in.readString();
    }

    /**
     * Hands each Parcel to the protected constructor, which reads the four fields back in write
     * order.
     */
    public static final Parcelable.Creator<PriceGradeModel> CREATOR = new Parcelable.Creator<PriceGradeModel>() {
        @Override
        public PriceGradeModel createFromParcel(Parcel source) {
            return new PriceGradeModel(source);
        }

        @Override
        public PriceGradeModel[] newArray(int size) {
            return new PriceGradeModel[size];
        }
    };
}

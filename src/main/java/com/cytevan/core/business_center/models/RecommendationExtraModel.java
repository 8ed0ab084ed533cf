/*
 * Holds one optional string for a recommendation item and moves it through Android Parcels. Its
 * tofieldString reports that single field name to the field-list builder inherited from BaseModel.
 */
package com.cytevan.core.business_center.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevan.core.business_center.models.base.BaseModel;

import java.io.Serializable;

public class RecommendationExtraModel extends BaseModel implements Serializable, Parcelable {
    /**
     * This class has no getter or setter for this field. Here, only the Parcel constructor assigns
     * it and only writeToParcel reads it.
     */
    private String append_city;

    @Override
    public String tofieldSpecialString() {
        return null;
    }

    @Override
    public String tofieldString() {
        // The field list is just the literal name, appended to the builder that BaseModel
        // supplies.
        return getStringBuilder().append("append_city").toString();
    }

    public RecommendationExtraModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.append_city);
    }

    protected RecommendationExtraModel(Parcel in) {
        this.append_city = in.readString();
    }

    public static final Parcelable.Creator<RecommendationExtraModel> CREATOR = new Parcelable.Creator<RecommendationExtraModel>() {
        @Override
        public RecommendationExtraModel createFromParcel(Parcel source) {
            return new RecommendationExtraModel(source);
        }

        @Override
        public RecommendationExtraModel[] newArray(int size) {
            return new RecommendationExtraModel[size];
        }
    };
}

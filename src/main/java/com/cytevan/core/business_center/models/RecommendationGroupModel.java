/*
 * Groups recommendation items under a type string. Getters never return null: getItems creates and
 * stores an empty list on its first call, and getType passes the field through XTextUtil.isEmpty
 * with a fallback of "". The Parcel write and the Parcel read both go type first, then the typed
 * item list, and the two sides must keep that order.
 */
package com.cytevan.core.business_center.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Only the Parcel constructor is declared, so no no-argument constructor exists for callers.
 */
public class RecommendationGroupModel extends BaseModel implements Serializable, Parcelable {
    private List<RecommendationModel> items;
    private String type;

    public List<RecommendationModel> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    public String getType() {
        return XTextUtil.isEmpty(type, "");
    }

    @Override
    public String tofieldSpecialString() {
        return null;
    }

    @Override
    public String tofieldString() {
        // Nests RecommendationModel's field list under the "items[]" prefix using getChildFields,
        // then appends ",type".
        return getStringBuilder().append(getChildFields("items[]", tofieldToString(RecommendationModel.class))).append(",").append("type").toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        // writeTypedList accepts a null list, and createTypedArrayList reads it back as null
        // rather than as an empty list.
        dest.writeTypedList(this.items);
    }

    protected RecommendationGroupModel(Parcel in) {
        this.type = in.readString();
        this.items = in.createTypedArrayList(RecommendationModel.CREATOR);
    }

    public static final Parcelable.Creator<RecommendationGroupModel> CREATOR = new Parcelable.Creator<RecommendationGroupModel>() {
        @Override
        public RecommendationGroupModel createFromParcel(Parcel source) {
            return new RecommendationGroupModel(source);
        }

        @Override
        public RecommendationGroupModel[] newArray(int size) {
            return new RecommendationGroupModel[size];
        }
    };
}

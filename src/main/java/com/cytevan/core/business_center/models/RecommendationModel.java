/*
 * Describes one recommendation entry: an image, a title, a description, a route string and an
 * extra model. Getters put "" fallbacks or fresh nested models in place of missing values and
 * store those nested objects back into the fields, so callers need no null checks. tofieldString
 * builds its field list from the nested models' lists. The Parcel pair writes and reads the fields
 * in one fixed order.
 */
package com.cytevan.core.business_center.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.io.Serializable;

public class RecommendationModel extends BaseModel implements Serializable, Parcelable {
    private ImageCollectionModel image;
    private String title;
    private String description;
    private String app_route;
    private RecommendationExtraModel extraModel;

    public String getApp_route() {
        return XTextUtil.isEmpty(app_route, "");
    }

    public String getDescription() {
        return XTextUtil.isEmpty(description, "");
    }

    public RecommendationExtraModel getExtraModel() {
        // The model is created on first access and kept, so a later writeToParcel sends a non-null
        // extra model.
        if (extraModel == null) extraModel = new RecommendationExtraModel();
        return extraModel;
    }

    public ImageCollectionModel getImage() {
        if (image == null) image = new ImageCollectionModel();
        return image;
    }

    public String getTitle() {
        return XTextUtil.isEmpty(title, "");
    }



    @Override
    public String tofieldSpecialString() {
        return null;
    }

    @Override
    public String tofieldString() {
        // Builds the "image" children, then "title,description,app_route", then the "extraModel"
        // children, joined by commas. Each nested part comes from tofieldToString for the child's
        // class.
        return getStringBuilder().append(getChildFields("image", tofieldToString(ImageCollectionModel.class))).append(",").append("title,description,app_route").append(",").append(getChildFields("extraModel", tofieldToString(RecommendationExtraModel.class))).toString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable tolerates null and records the class name, which is why the reader
        // passes that class's loader to readParcelable. The order image, title, description,
        // app_route, extraModel must match the constructor.
        dest.writeParcelable(this.image, flags);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.app_route);
        dest.writeParcelable(this.extraModel, flags);
    }

    protected RecommendationModel(Parcel in) {
        this.image = in.readParcelable(ImageCollectionModel.class.getClassLoader());
        this.title = in.readString();
        this.description = in.readString();
        this.app_route = in.readString();
        this.extraModel = in.readParcelable(RecommendationExtraModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<RecommendationModel> CREATOR = new Parcelable.Creator<RecommendationModel>() {
        @Override
        public RecommendationModel createFromParcel(Parcel source) {
            return new RecommendationModel(source);
        }

        @Override
        public RecommendationModel[] newArray(int size) {
            return new RecommendationModel[size];
        }
    };
}

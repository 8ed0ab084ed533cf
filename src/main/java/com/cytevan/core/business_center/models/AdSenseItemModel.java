/*
 * Describes one ad item: title, subtitle, route, mark image, id and a cover image. String getters
 * go through XTextUtil.isEmpty with an empty-string fallback, and the cover is created lazily. The
 * item is parcelled field by field with the cover as a nested Parcelable, and AdSenseModel
 * rebuilds lists of these items through CREATOR.
 */
package com.cytevan.core.business_center.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.io.Serializable;

/**
 * 广告一个
 */
public class AdSenseItemModel extends BaseModel implements Serializable,Parcelable {
    private String id;
    private String title;
    private String subtitle;
    private String app_route;
    private String mark_image;
    private ImageModel cover;


    public String getApp_route() {
        return XTextUtil.isEmpty(app_route,"");
    }

    public ImageModel getCover() {
            // A null cover, whether absent from the data or read back as null from a parcel,
            // becomes a new ImageModel that stays on this object.
            if (cover == null) {
                cover = new ImageModel();
            }
            return cover;
    }

    public String getId() {
        return XTextUtil.isEmpty(id,"");
    }

    public String getMark_image() {
        return XTextUtil.isEmpty(mark_image,"");
    }

    public String getSubtitle() {
        return XTextUtil.isEmpty(subtitle,"");
    }

    public String getTitle() {
        return XTextUtil.isEmpty(title,"");
    }


    public void setApp_route(String app_route) {
        this.app_route = app_route;
    }

    public void setCover(ImageModel cover) {
        this.cover = cover;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMark_image(String mark_image) {
        this.mark_image = mark_image;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    @Override
    public String tofieldSpecialString() {
        StringBuilder sb = getStringBuilder();
        // Both lists begin with the cover's nested fields and then name title, subtitle, app_route
        // and mark_image; id is parcelled but is named in neither list.
        sb.append(getChildFields("cover",tofieldToString(ImageModel.class))).append(",");
        sb.append("title,subtitle,app_route,mark_image");
        return sb.toString();
    }

    @Override
    public String tofieldString() {
        StringBuilder sb = getStringBuilder();
        sb.append(getChildFields("cover",tofieldToString(ImageModel.class))).append(",");
        sb.append("title,subtitle,app_route,mark_image");
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is title, subtitle, cover, app_route, mark_image, id, and it must match the read
        // order in the Parcel constructor one for one.
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        // writeParcelable stores the cover's class name along with its data, so a null cover is
        // written as a null marker and comes back as null.
        dest.writeParcelable(this.cover, flags);
        dest.writeString(this.app_route);
        dest.writeString(this.mark_image);
        dest.writeString(this.id);
    }

    /**
     * Private, so code outside this class gets parcelled instances only through CREATOR.
     */
    private AdSenseItemModel(Parcel in) {
        this.title = in.readString();
        this.subtitle = in.readString();
        // This class's class loader is passed so the cover class named in the parcel can be found
        // when the cover is rebuilt.
        this.cover = in.readParcelable(AdSenseItemModel.class.getClassLoader());
        this.app_route = in.readString();
        this.mark_image = in.readString();
        this.id = in.readString();
    }

    public static final Creator<AdSenseItemModel> CREATOR = new Creator<AdSenseItemModel>() {
        @Override
        public AdSenseItemModel createFromParcel(Parcel source) {
            return new AdSenseItemModel(source);
        }

        @Override
        public AdSenseItemModel[] newArray(int size) {
            return new AdSenseItemModel[size];
        }
    };
}

/*
 * Carries a weapp id, path, image URL and type. Gson can read these under camelCase or snake_case
 * keys, and Android can pass the object between components as a Parcelable. It takes part in no
 * field-list request, because both tofield methods return an empty string.
 */
package com.cytevan.core.business_center.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

/**
 * 调起微信小程序的模型
 */

public class ShareWeappModel extends BaseModel implements Parcelable {
    private String path;
    /**
     * Gson uses the value name when writing JSON and accepts the alternate name only when reading,
     * so a response with either weappId or weapp_id fills this field.
     */
    @SerializedName(value = "weappId", alternate = "weapp_id")
    private String weappId;
    @SerializedName(value = "imageUrl", alternate = "image_url")
    private String imageUrl;
    @SerializedName(value = "weappType", alternate = "weapp_type")
    private String weappType;

    public ShareWeappModel() {
    }

    public String getImageUrl() {
        return XTextUtil.isEmpty(imageUrl,"");
    }

    public String getPath() {
        return XTextUtil.isEmpty(path,"");
    }

    public String getWeappId() {
        return XTextUtil.isEmpty(weappId,"");
    }

    public String getWeappType() {
        return XTextUtil.isEmpty(weappType,"");
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setWeappId(String weappId) {
        this.weappId = weappId;
    }

    public void setWeappType(String weappType) {
        this.weappType = weappType;
    }

    @Override
    public String tofieldString() {
        return "";
    }

    @Override
    public String tofieldSpecialString() {
        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the four strings in a fixed order that the Parcel constructor must read back in the
     * same order. This order differs from the field declaration order, so changing either side
     * alone would put values into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.weappId);
        dest.writeString(this.path);
        dest.writeString(this.imageUrl);
        dest.writeString(this.weappType);
    }

    protected ShareWeappModel(Parcel in) {
        this.weappId = in.readString();
        this.path = in.readString();
        this.imageUrl = in.readString();
        this.weappType = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances, and arrays of them, from a
     * Parcel.
     */
    public static final Parcelable.Creator<ShareWeappModel> CREATOR = new Parcelable.Creator<ShareWeappModel>() {
        @Override
        public ShareWeappModel createFromParcel(Parcel source) {
            return new ShareWeappModel(source);
        }

        @Override
        public ShareWeappModel[] newArray(int size) {
            return new ShareWeappModel[size];
        }
    };
}

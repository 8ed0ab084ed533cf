/*
 * Describes an image by its url, width, height and route; Gson fills it, and it moves between
 * Android components as a Parcelable. The string getters turn null into "", while width and height
 * read 0.0 when absent. writeToParcel and the Parcel constructor keep one order: url, width,
 * height, app_route.
 */
package com.cytevan.core.business_center.models.mall;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

public class GoodsImageModel extends BaseModel implements Parcelable {
    /**
     * Public, so code that reads the field directly can get null and bypass the fallback in
     * getUrl.
     */
    public String url;

    private double width;
    private double height;

    @SerializedName(value = "appRoute", alternate = "app_route")
    private String app_route;

    /**
     * Lists all four fields for this model; tofieldSpecialString returns null instead.
     */
    @Override
    public String tofieldString() {
        return "url,app_route,width,height";
    }

    @Override
    public String tofieldSpecialString() {
        return null;
    }

    public String getApp_route() {
        return XTextUtil.isEmpty(app_route,"");
    }

    public double getHeight() {
        return height;
    }

    public String getUrl() {
        return XTextUtil.isEmpty(url,"");
    }

    public double getWidth() {
        return width;
    }

    public void setApp_route(String app_route) {
        this.app_route = app_route;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeDouble(this.width);
        dest.writeDouble(this.height);
        dest.writeString(this.app_route);
    }

    public GoodsImageModel() {
    }

    /**
     * Reads in the order writeToParcel wrote; reading the two doubles in swapped order would
     * exchange width and height with no error.
     */
    protected GoodsImageModel(@NonNull Parcel in) {
        this.url = in.readString();
        this.width = in.readDouble();
        this.height = in.readDouble();
        this.app_route = in.readString();
    }

    public static final Parcelable.Creator<GoodsImageModel> CREATOR = new Parcelable.Creator<GoodsImageModel>() {
        @Override
        public GoodsImageModel createFromParcel(@NonNull Parcel source) {
            return new GoodsImageModel(source);
        }

        @Override
        public GoodsImageModel[] newArray(int size) {
            return new GoodsImageModel[size];
        }
    };
}

/*
 * Represents one alert button, a title plus a route, and is parcelled as those two strings in that
 * order. AlertModel keeps a list of these and rebuilds it through CREATOR.
 */
package com.cytevan.core.business_center.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.io.Serializable;

public class AlertActionModel extends BaseModel implements Parcelable, Serializable {
    String title;
    /**
     * Gson reads the route from the JSON key appRoute, accepts app_route as an alternate when
     * reading, and writes it out as appRoute.
     */
    @SerializedName(value = "appRoute", alternate = "app_route")
    String app_route;

    public String getApp_route() {
        return XTextUtil.isEmpty(app_route, "");
    }

    public String getTitle() {
        return XTextUtil.isEmpty(title, "");
    }

    public void setApp_route(String app_route) {
        this.app_route = app_route;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String tofieldSpecialString() {
        // Returns an empty string, while tofieldString names title and app_route.
        return "";
    }

    @Override
    public String tofieldString() {
        StringBuilder sb = getStringBuilder();
        sb.append("title,app_route");
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.app_route);
    }

    /**
     * This is the only constructor and it is private, so code outside this class gets instances
     * through CREATOR; it reads title then route, mirroring writeToParcel.
     */
    private AlertActionModel(Parcel in) {
        this.title = in.readString();
        this.app_route = in.readString();
    }

    public static final Creator<AlertActionModel> CREATOR = new Creator<AlertActionModel>() {
        @Override
        public AlertActionModel createFromParcel(Parcel source) {
            return new AlertActionModel(source);
        }

        @Override
        public AlertActionModel[] newArray(int size) {
            return new AlertActionModel[size];
        }
    };
}

/*
 * Model of an icon, a large icon and a route that can travel both as Serializable and as an
 * Android Parcelable. Its field strings split the fields: the full one lists large_icon and
 * app_route, and the special one lists only icon.
 */
package com.cytevan.core.business_center.models.community;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

public class CPMAModel extends BaseModel implements Parcelable {
    private String icon;
    private String large_icon;
    private String app_route;

    /**
     * Declared explicitly because adding the Parcel constructor removes the implicit one, and
     * BaseModel's reflective helpers need a no-argument constructor.
     */
    public CPMAModel() {
    }

    public String getApp_route() {
        return XTextUtil.isEmpty(app_route, "");
    }

    public String getIcon() {
        return XTextUtil.isEmpty(icon, "");
    }

    public String getLarge_icon() {
        return XTextUtil.isEmpty(large_icon, "");
    }

    public void setApp_route(String app_route) {
        this.app_route = app_route;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLarge_icon(String large_icon) {
        this.large_icon = large_icon;
    }

    @Override
    public String tofieldString() {
        return "large_icon,app_route";
    }

    @Override
    public String tofieldSpecialString() {
        return "icon";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.icon);
        dest.writeString(this.large_icon);
        dest.writeString(this.app_route);
    }

    protected CPMAModel(Parcel in) {
        this.icon = in.readString();
        this.large_icon = in.readString();
        this.app_route = in.readString();
    }

    public static final Creator<CPMAModel> CREATOR = new Creator<CPMAModel>() {
        @Override
        public CPMAModel createFromParcel(Parcel source) {
            return new CPMAModel(source);
        }

        @Override
        public CPMAModel[] newArray(int size) {
            return new CPMAModel[size];
        }
    };
}

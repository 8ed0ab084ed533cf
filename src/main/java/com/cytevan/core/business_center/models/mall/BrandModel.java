/*
 * Holds one brand (name, icon, route, description and id), read only through getters and copied
 * through an Android Parcel. Each getter passes its field to XTextUtil.isEmpty with an empty
 * default. The class has no setters, so within it only the Parcel constructor assigns the fields.
 */
package com.cytevan.core.business_center.models.mall;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

public class BrandModel extends BaseModel implements Parcelable {
    private String name;
    private String icon;
    private String app_route;
    private String desc;
    private String brand_id;

    public String getApp_route() {
        return XTextUtil.isEmpty(app_route, "");
    }

    public String getBrand_id() {
        return XTextUtil.isEmpty(brand_id, "");
    }

    public String getDesc() {
        return XTextUtil.isEmpty(desc, "");
    }

    public String getIcon() {
        return XTextUtil.isEmpty(icon, "");
    }

    public String getName() {
        return XTextUtil.isEmpty(name, "");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The five strings are written in the order name, icon, app_route, desc, brand_id, and the
        // protected Parcel constructor reads them in that order. Reordering either side mismatches
        // every field after the change.
        dest.writeString(this.name);
        dest.writeString(this.icon);
        dest.writeString(this.app_route);
        dest.writeString(this.desc);
        dest.writeString(this.brand_id);
    }

    public BrandModel() {
    }

    protected BrandModel(Parcel in) {
        this.name = in.readString();
        this.icon = in.readString();
        this.app_route = in.readString();
        this.desc = in.readString();
        this.brand_id = in.readString();
    }

    public static final Creator<BrandModel> CREATOR = new Creator<BrandModel>() {
        @Override
        public BrandModel createFromParcel(Parcel source) {
            return new BrandModel(source);
        }

        @Override
        public BrandModel[] newArray(int size) {
            return new BrandModel[size];
        }
    };

    @Override
    public String tofieldString() {
        // This list names all five fields, while tofieldSpecialString returns null.
        return "name,icon,app_route,desc,brand_id";
    }

    @Override
    public String tofieldSpecialString() {
        return null;
    }
}

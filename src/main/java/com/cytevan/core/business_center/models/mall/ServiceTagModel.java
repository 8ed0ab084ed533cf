/*
 * Holds a service tag's icon, title and description, which are filled by matching field names, and
 * writes the three strings to a parcel in a fixed order. Each getter passes its value through
 * XTextUtil.isEmpty with "" as the second argument, and only title has a setter.
 */
package com.cytevan.core.business_center.models.mall;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

/**
 * 服务标签
 */
public class ServiceTagModel extends BaseModel implements Parcelable {
    private String icon;
    private String title;
    private String description;

    public String getDescription() {
        return XTextUtil.isEmpty(description,"");
    }

    public String getIcon() {
        return XTextUtil.isEmpty(icon,"");
    }

    public String getTitle() {
        return XTextUtil.isEmpty(title,"");
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ServiceTagModel() {
    }

    /**
     * Both field-list methods return the same three names, in the same order the fields are
     * declared.
     */
    @Override
    public String tofieldString() {
        return "icon,title,description";
    }

    @Override
    public String tofieldSpecialString() {
        return "icon,title,description";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order of icon, then title, then description must match the reads in the Parcel
        // constructor, because the parcel stores bare values with no names.
        dest.writeString(this.icon);
        dest.writeString(this.title);
        dest.writeString(this.description);
    }

    protected ServiceTagModel(Parcel in) {
        this.icon = in.readString();
        this.title = in.readString();
        this.description = in.readString();
    }

    public static final Parcelable.Creator<ServiceTagModel> CREATOR = new Parcelable.Creator<ServiceTagModel>() {
        @Override
        public ServiceTagModel createFromParcel(Parcel source) {
            return new ServiceTagModel(source);
        }

        @Override
        public ServiceTagModel[] newArray(int size) {
            return new ServiceTagModel[size];
        }
    };
}

/*
 * Holds one extra share action as four strings: name, type, data and icon. Getters return ""
 * fallbacks for missing values, and setters store values as given. Instances are written to and
 * read from a Parcel field by field, in the order name, type, data, icon; this is how
 * ShareEntityModel carries its extraActions list. Both field-list methods return an empty string.
 */
package com.cytevan.core.business_center.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

public class ShareExtraActionsModel extends BaseModel implements Parcelable {
    private String name;
    private String type;
    private String data;
    private String icon;

    public String getData() {
        return XTextUtil.isEmpty(data, "");
    }

    public String getIcon() {
        return XTextUtil.isEmpty(icon, "");
    }

    public String getName() {
        return XTextUtil.isEmpty(name, "");
    }

    public String getType() {
        return XTextUtil.isEmpty(type, "");
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor below must read the same four strings in this same order. Reordering
        // only one side would shift values between fields.
        dest.writeString(this.name);
        dest.writeString(this.type);
        dest.writeString(this.data);
        dest.writeString(this.icon);
    }

    public ShareExtraActionsModel() {
    }

    protected ShareExtraActionsModel(Parcel in) {
        this.name = in.readString();
        this.type = in.readString();
        this.data = in.readString();
        this.icon = in.readString();
    }

    /**
     * ShareEntityModel passes this CREATOR to createTypedArrayList to rebuild its list of actions.
     */
    public static final Parcelable.Creator<ShareExtraActionsModel> CREATOR = new Parcelable.Creator<ShareExtraActionsModel>() {
        @Override
        public ShareExtraActionsModel createFromParcel(Parcel source) {
            return new ShareExtraActionsModel(source);
        }

        @Override
        public ShareExtraActionsModel[] newArray(int size) {
            return new ShareExtraActionsModel[size];
        }
    };

    @Override
    public String tofieldSpecialString() {
        return "";
    }

    @Override
    public String tofieldString() {
        return "";
    }
}

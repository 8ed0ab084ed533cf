/*
 * Holds a shop authentication status and its description as two strings. It is parcelable so it
 * can be passed between Android components, and it requests the same two fields in both its full
 * and its reduced field list.
 */
package com.cytevan.core.business_center.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

public class ShopAuthenticationStatusModel extends BaseModel implements Parcelable {

    String status;
    String desc;

    public ShopAuthenticationStatusModel() {
    }

    /**
     * The getters apply the empty-string default, but the Parcel constructor can store null from
     * readString, so the raw fields can still be null.
     */
    public String getDesc() {
        return XTextUtil.isEmpty(desc,"");
    }

    public String getStatus() {
        return XTextUtil.isEmpty(status,"");
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String tofieldSpecialString() {
        return "status,desc";
    }

    @Override
    public String tofieldString() {
        return "status,desc";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * status is written before desc, and the Parcel constructor reads them in that same order, so
     * the two must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.status);
        dest.writeString(this.desc);
    }

    protected ShopAuthenticationStatusModel(Parcel in) {
        this.status = in.readString();
        this.desc = in.readString();
    }

    public static final Parcelable.Creator<ShopAuthenticationStatusModel> CREATOR = new Parcelable.Creator<ShopAuthenticationStatusModel>() {
        @Override
        public ShopAuthenticationStatusModel createFromParcel(Parcel source) {
            return new ShopAuthenticationStatusModel(source);
        }

        @Override
        public ShopAuthenticationStatusModel[] newArray(int size) {
            return new ShopAuthenticationStatusModel[size];
        }
    };
}

/*
 * Groups several AdSenseModel entries under an id and two position values, and can be passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor move id,
 * the ad list, ad_position and position in the same order. The nested ads are rebuilt with
 * AdSenseModel.CREATOR, so this layout depends on AdSenseModel's own. Both field-list methods
 * return the same text: only the adsenses[] child, filled with AdSenseModel's field list.
 */
package com.cytevan.core.business_center.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 广告一组
 */
public class AdSenseGroupModel extends BaseModel implements Serializable,Parcelable {
    private String id;
    public int ad_position = -1;//列表  位置
    String position;//详情 位置
    List<AdSenseModel> adsenses;

    public List<AdSenseModel> getAdsenses() {
            // When no list was set or parcelled, an empty ArrayList is stored and returned, so
            // items a caller adds to it are seen on later calls.
            if (adsenses == null) {
                adsenses = new ArrayList<>();
            }
            return adsenses;
    }
    public String getId() {
        return XTextUtil.isEmpty(id,"");
    }
    public String getPosition() {
        return XTextUtil.isEmpty(position,"");
    }

    public void setAdsenses(List<AdSenseModel> adsenses) {
        this.adsenses = adsenses;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    @Override
    public String tofieldSpecialString() {
        StringBuilder sb = getStringBuilder();
        sb.append(getChildFields("adsenses[]", tofieldToString(AdSenseModel.class)));
        return sb.toString();
    }

    @Override
    public String tofieldString() {
        StringBuilder sb = getStringBuilder();
        sb.append(getChildFields("adsenses[]", tofieldToString(AdSenseModel.class)));
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        // writeTypedList writes a -1 marker for a null list and createTypedArrayList then reads it
        // back as null, which getAdsenses turns into an empty list.
        dest.writeTypedList(this.adsenses);
        dest.writeInt(this.ad_position);
        dest.writeString(this.position);
    }

    public AdSenseGroupModel() {
    }

    protected AdSenseGroupModel(Parcel in) {
        this.id = in.readString();
        this.adsenses = in.createTypedArrayList(AdSenseModel.CREATOR);
        this.ad_position = in.readInt();
        this.position = in.readString();
    }

    public static final Creator<AdSenseGroupModel> CREATOR = new Creator<AdSenseGroupModel>() {
        @Override
        public AdSenseGroupModel createFromParcel(Parcel source) {
            return new AdSenseGroupModel(source);
        }

        @Override
        public AdSenseGroupModel[] newArray(int size) {
            return new AdSenseGroupModel[size];
        }
    };
}

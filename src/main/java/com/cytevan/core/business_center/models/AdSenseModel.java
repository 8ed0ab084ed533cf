/*
 * Models one ad slot: a group id, a type, a float ratio, a list position and a list of
 * AdSenseItemModel items. The parcel order is group_id, type, ratio, group_position, items, and
 * the constructor reads them back in that same order, with items rebuilt by
 * AdSenseItemModel.CREATOR. AdSenseGroupModel nests these slots in turn, so changing this layout
 * shifts every group's parcel.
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
 * 广告一个
 */
public class AdSenseModel extends BaseModel implements Serializable,Parcelable {
    private String group_id;
    private String type;
    private float ratio;
    /**
     * Starts at -1 and travels through the parcel, but is named in neither field list.
     */
    public int group_position = -1;//列表  位置
    private List<AdSenseItemModel> items;

    public String getGroup_id() {
        return XTextUtil.isEmpty(group_id,"");
    }

    public List<AdSenseItemModel> getItems() {
            // A missing list is replaced by a stored empty ArrayList, so callers never get null
            // and their additions persist.
            if (items == null) {
                items = new ArrayList<>();
            }
            return items;
    }
    public float getRatio() {
        return ratio;
    }

    public String getType() {
        return XTextUtil.isEmpty(type,"");
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setItems(List<AdSenseItemModel> items) {
        this.items = items;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String tofieldSpecialString() {
        StringBuilder sb = getStringBuilder();
        // The items[] child uses AdSenseItemModel's own field list and is followed by type and
        // ratio; group_id is not named here.
        sb.append(getChildFields("items[]",tofieldToString(AdSenseItemModel.class))).append(",");
        sb.append("type,ratio");
        return sb.toString();
    }

    @Override
    public String tofieldString() {
        StringBuilder sb = getStringBuilder();
        sb.append(getChildFields("items[]",tofieldToString(AdSenseItemModel.class))).append(",");
        sb.append("type,ratio");
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.group_id);
        dest.writeString(this.type);
        dest.writeFloat(this.ratio);
        dest.writeInt(this.group_position);
        dest.writeTypedList(this.items);
    }

    public AdSenseModel() {
    }

    /**
     * Reads the five values in exactly the order writeToParcel wrote them; swapping any two would
     * misassign data, for example reading ratio's float as group_position.
     */
    private AdSenseModel(Parcel in) {
        this.group_id = in.readString();
        this.type = in.readString();
        this.ratio = in.readFloat();
        this.group_position = in.readInt();
        this.items = in.createTypedArrayList(AdSenseItemModel.CREATOR);
    }

    public static final Creator<AdSenseModel> CREATOR = new Creator<AdSenseModel>() {
        @Override
        public AdSenseModel createFromParcel(Parcel source) {
            return new AdSenseModel(source);
        }

        @Override
        public AdSenseModel[] newArray(int size) {
            return new AdSenseModel[size];
        }
    };
}

/*
 * Carries the group-purchase part of an order check: an int group type and a list of code strings.
 * These are marshalled through a Parcel as the int followed by the string list. The constructor
 * and writeToParcel must keep that order, and CREATOR rebuilds instances from it.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OrderCheckGroupPostBean implements Parcelable {
    private int groupType;
    private List<String> codeList;

    public OrderCheckGroupPostBean() {
    }

    protected OrderCheckGroupPostBean(Parcel in) {
        groupType = in.readInt();
        // createStringArrayList returns null when writeStringList was given a null list. So
        // codeList may be null after unmarshalling, just as it may be before.
        codeList = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(groupType);
        dest.writeStringList(codeList);
    }

    public static final Creator<OrderCheckGroupPostBean> CREATOR = new Creator<OrderCheckGroupPostBean>() {
        @Override
        public OrderCheckGroupPostBean createFromParcel(Parcel source) {
            return new OrderCheckGroupPostBean(source);
        }

        @Override
        public OrderCheckGroupPostBean[] newArray(int size) {
            return new OrderCheckGroupPostBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public List<String> getCodeList() {
        return codeList;
    }

    public void setCodeList(List<String> codeList) {
        this.codeList = codeList;
    }

    @Override
    public String toString() {
        return "OrderCheckGroupPostBean{" +
                "groupType=" + groupType +
                ", codeList=" + codeList +
                '}';
    }
}

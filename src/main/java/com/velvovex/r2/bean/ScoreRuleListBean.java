/*
 * Carries one scoring rule: an id, name, point value, description, an int status, a TabVO and a
 * list of PointSubItemVO entries, each reached through plain getters and setters. It moves between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * fields in the same order, and the framework rebuilds instances through the public CREATOR.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ScoreRuleListBean  implements Parcelable {
    /**
     * Named int codes 0 and 1, kept next to the int pointStatus field; setPointStatus itself
     * accepts any int.
     */
    public static final int POINT_STATES_UNGET = 0;
    public static final int POINT_STATES_GET = 1;
    private int id;
    private String pointName;
    private int pointValue;
    private String desc;
    private int pointStatus;
    private TabVO tab;
    private List<PointSubItemVO> pointSubItems;

    public List<PointSubItemVO> getPointSubItems() {
        return pointSubItems;
    }

    public void setPointSubItems(List<PointSubItemVO> pointSubItems) {
        this.pointSubItems = pointSubItems;
    }

    public TabVO getTab() {
        return tab;
    }

    public void setTab(TabVO tab) {
        this.tab = tab;
    }

    public int getPointStatus() {
        return pointStatus;
    }

    public void setPointStatus(int pointStatus) {
        this.pointStatus = pointStatus;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getPointValue() {
        return pointValue;
    }

    public void setPointValue(int pointValue) {
        this.pointValue = pointValue;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "ScoreRuleListBean{" +
                "id=" + id +
                ", pointName='" + pointName + '\'' +
                ", pointValue=" + pointValue +
                ", desc='" + desc + '\'' +
                ", pointStatus=" + pointStatus +
                ", tab=" + tab +
                ", pointSubItems=" + pointSubItems +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here (id, name, value, desc, status, tab, sub-items) is the exact read
        // order in the Parcel constructor; moving or adding a field on only one side shifts every
        // later read.
        dest.writeInt(this.id);
        dest.writeString(this.pointName);
        dest.writeInt(this.pointValue);
        dest.writeString(this.desc);
        dest.writeInt(this.pointStatus);
        // writeParcelable records the TabVO class name along with its contents, which is why the
        // reading side passes a class loader so it can find that class again.
        dest.writeParcelable(this.tab, flags);
        dest.writeTypedList(this.pointSubItems);
    }

    public ScoreRuleListBean() {
    }

    protected ScoreRuleListBean(Parcel in) {
        this.id = in.readInt();
        this.pointName = in.readString();
        this.pointValue = in.readInt();
        this.desc = in.readString();
        this.pointStatus = in.readInt();
        this.tab = in.readParcelable(TabVO.class.getClassLoader());
        // Rebuilds the sub-item list through PointSubItemVO.CREATOR, matching the writeTypedList
        // call on the writing side.
        this.pointSubItems = in.createTypedArrayList(PointSubItemVO.CREATOR);
    }

    public static final Parcelable.Creator<ScoreRuleListBean> CREATOR = new Parcelable.Creator<ScoreRuleListBean>() {
        @Override
        public ScoreRuleListBean createFromParcel(Parcel source) {
            return new ScoreRuleListBean(source);
        }

        @Override
        public ScoreRuleListBean[] newArray(int size) {
            return new ScoreRuleListBean[size];
        }
    };
}

/*
 * Pairs a description string with a nested TabVO and parcels them in that order, with the tab as a
 * nested Parcelable. The parcel constructor reads desc first and tab second to match
 * writeToParcel, so any added field has to go in at the same point on both sides.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 介绍：续费积分板块子item的数据对象
 */
public class PointSubItemVO implements Parcelable {
    private String desc;
    private TabVO tab;

    public TabVO getTab() {
        return tab;
    }

    public void setTab(TabVO tab) {
        this.tab = tab;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public String toString() {
        return "PointSubItemVO{" +
                "desc='" + desc + '\'' +
                ", tab=" + tab +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.desc);
        dest.writeParcelable(this.tab, flags);
    }

    public PointSubItemVO() {
    }

    protected PointSubItemVO(Parcel in) {
        this.desc = in.readString();
        // Uses TabVO's class loader so the nested object can be found by class name; a null tab
        // written by writeParcelable reads back as null.
        this.tab = in.readParcelable(TabVO.class.getClassLoader());
    }

    public static final Creator<PointSubItemVO> CREATOR = new Creator<PointSubItemVO>() {
        @Override
        public PointSubItemVO createFromParcel(Parcel source) {
            return new PointSubItemVO(source);
        }

        @Override
        public PointSubItemVO[] newArray(int size) {
            return new PointSubItemVO[size];
        }
    };
}

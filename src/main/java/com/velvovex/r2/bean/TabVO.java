/*
 * A Parcelable with no fields. The Parcel constructor reads nothing and writeToParcel writes
 * nothing, so passing it through a Parcel yields a new empty instance.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 积分规则所属的分栏（积分接口的结果；应用里没有读取它的页面）
 */
public class TabVO implements Parcelable {

    public TabVO() {
    }

    protected TabVO(Parcel in) {
    }

    public static final Creator<TabVO> CREATOR = new Creator<TabVO>() {
        @Override
        public TabVO createFromParcel(Parcel in) {
            return new TabVO(in);
        }

        @Override
        public TabVO[] newArray(int size) {
            return new TabVO[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}

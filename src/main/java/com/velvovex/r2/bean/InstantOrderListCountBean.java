/*
 * Carries a single long count, unconfimNum, and lets it pass between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor move that one long, and CREATOR is what
 * Parcel and Bundle use to rebuild instances.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class InstantOrderListCountBean implements Parcelable {

    /**
     * Defaults to 0 with the no-argument constructor, so an unset count and a real zero look the
     * same.
     */
    private long unconfimNum;
    public long getUnconfimNum() {
        return unconfimNum;
    }

    public void setUnconfimNum(long unconfimNum) {
        this.unconfimNum = unconfimNum;
    }



    public InstantOrderListCountBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.unconfimNum);
    }

    protected InstantOrderListCountBean(Parcel in) {
        this.unconfimNum = in.readLong();
    }

    public static final Creator<InstantOrderListCountBean> CREATOR = new Creator<InstantOrderListCountBean>() {
        @Override
        public InstantOrderListCountBean createFromParcel(Parcel source) {
            return new InstantOrderListCountBean(source);
        }

        @Override
        public InstantOrderListCountBean[] newArray(int size) {
            return new InstantOrderListCountBean[size];
        }
    };

    @Override
    public String toString() {
        return "InstantOrderListCountBean{" +
                "unconfimNum=" + unconfimNum +
                '}';
    }
}

/*
 * Holds a single open switch and passes it between components as a Parcelable. The boolean travels
 * as one byte, 1 for true and 0 for false, and the Parcel constructor reads any non-zero byte as
 * true.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * function：VIP商户集点配置详情bean
 */
public class StampConfigBean implements Parcelable {
    private boolean open;

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.open ? (byte) 1 : (byte) 0);
    }

    /**
     * The open flag defaults to false until setOpen is called.
     */
    public StampConfigBean() {
    }

    protected StampConfigBean(Parcel in) {
        this.open = in.readByte() != 0;
    }

    public static final Creator<StampConfigBean> CREATOR = new Creator<StampConfigBean>() {
        @Override
        public StampConfigBean createFromParcel(Parcel source) {
            return new StampConfigBean(source);
        }

        @Override
        public StampConfigBean[] newArray(int size) {
            return new StampConfigBean[size];
        }
    };

    @Override
    public String toString() {
        return "StampConfigBean{" +
                "open=" + open +
                '}';
    }
}

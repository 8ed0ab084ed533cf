/*
 * Holds an entry's open flag, type number and code, and lets Android's Parcel carry them between
 * components. The parcel constructor reads the fields in the same order writeToParcel writes them:
 * open, then entryType, then entryCode.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 账目录入相关的postBean
 */

public class PayEntryStatePostBean implements Parcelable {
    private boolean open;
    private String entryCode;
    private int entryType;

    /**
     * Any byte other than zero reads back as open, so the 1 that writeToParcel writes for true
     * gives true again.
     */
    protected PayEntryStatePostBean(Parcel in) {
        open = in.readByte() != 0;
        entryType = in.readInt();
        entryCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean goes into the parcel as one byte, 1 for true and 0 for false, because the
        // read side compares that byte against zero.
        dest.writeByte((byte) (open ? 1 : 0));
        dest.writeInt(entryType);
        dest.writeString(entryCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PayEntryStatePostBean> CREATOR = new Creator<PayEntryStatePostBean>() {
        @Override
        public PayEntryStatePostBean createFromParcel(Parcel in) {
            return new PayEntryStatePostBean(in);
        }

        @Override
        public PayEntryStatePostBean[] newArray(int size) {
            return new PayEntryStatePostBean[size];
        }
    };

    public String getEntryCode() {
        return entryCode;
    }

    public void setEntryCode(String entryCode) {
        this.entryCode = entryCode;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public int getEntryType() {
        return entryType;
    }

    public void setEntryType(int entryType) {
        this.entryType = entryType;
    }

    public PayEntryStatePostBean() {
    }
}

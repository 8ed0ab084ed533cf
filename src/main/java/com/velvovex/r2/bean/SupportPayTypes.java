/*
 * Describes one payment option: an int type, an int entry, a description, an open flag and a
 * string entryCode, parcelled in that order. Named int constants run from 0 to 100 with no 5, and
 * isGroup is the only member here that reads one of them. The string constants are separate values
 * kept as text.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * function：支持的结账方式
 */
public class SupportPayTypes implements Parcelable {
    public static final int INVALIABLE_ENTRY = 0;
    public static final int CASH = 1;
    public static final int ZHIFUBAO = 2;
    public static final int WEIXIN = 3;
    public static final int GROUP = 4;
    public static final int CASHCOUPON = 6;
    public static final int CONSUMECARD = 100;

    public static final String TYPE01 = "1";
    public static final String TYPE02 = "2";
    public static final String TYPE03 = "3";
    public static final String TYPEALL = "0";

    /**
     * Any int is accepted by the setter; only isGroup compares it against a named constant.
     */
    private int type;
    private int entry;
    private String desc;
    private boolean open;
    private String entryCode;

    public int getType() {
        return type;
    }

    public SupportPayTypes() {
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getEntry() {
        return entry;
    }

    public void setEntry(int entry) {
        this.entry = entry;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public String getEntryCode() {
        return entryCode;
    }

    public void setEntryCode(String entryCode) {
        this.entryCode = entryCode;
    }

    /**
     * True only when type equals GROUP (4). For example, type 4 gives true, while CASHCOUPON (6)
     * or CONSUMECARD (100) gives false; entry plays no part.
     */
    public boolean isGroup() {
        return type == GROUP;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeInt(this.entry);
        dest.writeString(this.desc);
        // The boolean goes out as one byte, 1 or 0; the constructor treats any non-zero byte as
        // true.
        dest.writeByte(this.open ? (byte) 1 : (byte) 0);
        dest.writeString(this.entryCode);
    }

    /**
     * Reads type, entry, desc, open and entryCode in the same order writeToParcel writes them.
     */
    protected SupportPayTypes(Parcel in) {
        this.type = in.readInt();
        this.entry = in.readInt();
        this.desc = in.readString();
        this.open = in.readByte() != 0;
        this.entryCode = in.readString();
    }

    public static final Creator<SupportPayTypes> CREATOR = new Creator<SupportPayTypes>() {
        @Override
        public SupportPayTypes createFromParcel(Parcel source) {
            return new SupportPayTypes(source);
        }

        @Override
        public SupportPayTypes[] newArray(int size) {
            return new SupportPayTypes[size];
        }
    };
}

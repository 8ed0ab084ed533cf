/*
 * Describes one extra cost item: a type number, a display text, a flag for whether it can be
 * deleted, and a second descriptive string. It is parceled as int, string, byte, string, and the
 * parcel constructor reads the values back in that order.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 计算项目时候需要额外成本相关信息
 */

public class ProceedExtraBean implements Parcelable {
    //对应的消耗类型
    private int extraType;
    //消耗说明文字
    private String extraDesc;
    //显示额外消耗的时候，是否能点击删除
    private boolean isDeleteable = true;
    //加费用减费用的标识字符串
    private String mainDesc;

    /**
     * Keeps the field default, so a bean made here can be deleted until setDeleteable(false) is
     * called.
     */
    public ProceedExtraBean() {
    }

    protected ProceedExtraBean(Parcel in) {
        extraType = in.readInt();
        extraDesc = in.readString();
        // The parcel value replaces the true default, so a bean written with deletion switched off
        // comes back with it off.
        isDeleteable = in.readByte() != 0;
        mainDesc = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(extraType);
        dest.writeString(extraDesc);
        // Only 1 or 0 is written, and any nonzero byte reads back as true.
        dest.writeByte((byte) (isDeleteable ? 1 : 0));
        dest.writeString(mainDesc);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProceedExtraBean> CREATOR = new Creator<ProceedExtraBean>() {
        @Override
        public ProceedExtraBean createFromParcel(Parcel in) {
            return new ProceedExtraBean(in);
        }

        @Override
        public ProceedExtraBean[] newArray(int size) {
            return new ProceedExtraBean[size];
        }
    };

    public String getMainDesc() {
        return mainDesc;
    }

    public void setMainDesc(String mainDesc) {
        this.mainDesc = mainDesc;
    }

    public boolean isDeleteable() {
        return isDeleteable;
    }

    public void setDeleteable(boolean deleteable) {
        isDeleteable = deleteable;
    }

    public int getExtraType() {
        return extraType;
    }

    public void setExtraType(int extraType) {
        this.extraType = extraType;
    }

    public String getExtraDesc() {
        return extraDesc;
    }

    public void setExtraDesc(String extraDesc) {
        this.extraDesc = extraDesc;
    }
}

/*
 * Holds an image string, a resourceType code and a silent flag, and parcels them in that order as
 * String, int and a single byte.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class JsCropImageBean implements Parcelable {
    /**
     * Known codes for resourceType. Nothing in this class checks the field, and a fresh instance
     * holds 0, which matches neither code.
     */
    public static final int RESOURCEBASE64 = 1;
    public static final int RESOURCEPATH = 2;
    private String image;
    private int resourceType;
    private boolean silent;

    public JsCropImageBean() {
    }

    @Override
    public String toString() {
        return "JsCropImageBean{" +
        		"image='" + image + '\'' +
        		", resourceType=" + resourceType +
        		", silent=" + silent +
        		'}';
    }

    public boolean isSilent() {
        return silent;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.image);
        dest.writeInt(this.resourceType);
        // The boolean travels as byte 1 or 0, and the reader turns any nonzero byte into true, so
        // both sides must keep using exactly one byte.
        dest.writeByte(this.silent ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads image, then resourceType, then the flag byte, mirroring writeToParcel. Any change in
     * one method must be repeated in the other.
     */
    protected JsCropImageBean(Parcel in) {
        this.image = in.readString();
        this.resourceType = in.readInt();
        this.silent = in.readByte() != 0;
    }

    public static final Creator<JsCropImageBean> CREATOR = new Creator<JsCropImageBean>() {
        @Override
        public JsCropImageBean createFromParcel(Parcel source) {
            return new JsCropImageBean(source);
        }

        @Override
        public JsCropImageBean[] newArray(int size) {
            return new JsCropImageBean[size];
        }
    };
}

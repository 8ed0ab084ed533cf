/*
 * Carries the details of an APK update: a download url, an md5 string, a force flag, an int
 * version number, a channel and the update text, and passes them between components as a
 * Parcelable. writeToParcel and the protected constructor handle the six values in the same order,
 * with the force flag as a single byte. Nothing here checks the md5, the url or the version.
 * toString lists every field except updateInfo.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * function：自动升级apk包bean
 */
public class UpdateApkInfoBean implements Parcelable {
    private String url;
    private String md5;
    private boolean force;
    /**
     * Plain int; this class does no comparison against any installed version.
     */
    private int androidVersionNo;
    private String channel;
    private String updateInfo;

    /**
     * Strings stay null, force false and the version 0 until the setters fill them.
     */
    public UpdateApkInfoBean() {
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public void setUpdateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public int getAndroidVersionNo() {
        return androidVersionNo;
    }

    public void setAndroidVersionNo(int androidVersionNo) {
        this.androidVersionNo = androidVersionNo;
    }

    @Override
    public String toString() {
        return "UpdateApkInfoBean{" +
                "url='" + url + '\'' +
                ", md5='" + md5 + '\'' +
                ", force=" + force +
                ", androidVersionNo=" + androidVersionNo +
                ", channel='" + channel + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.md5);
        // Written as 1 for true and 0 for false; the constructor reads any non-zero byte as true.
        dest.writeByte(this.force ? (byte) 1 : (byte) 0);
        dest.writeInt(this.androidVersionNo);
        dest.writeString(this.channel);
        // updateInfo is written last, after channel, and the constructor also reads it last. A
        // field added between them must take the same position on both sides.
        dest.writeString(this.updateInfo);
    }

    protected UpdateApkInfoBean(Parcel in) {
        this.url = in.readString();
        this.md5 = in.readString();
        this.force = in.readByte() != 0;
        this.androidVersionNo = in.readInt();
        this.channel = in.readString();
        this.updateInfo = in.readString();
    }

    public static final Creator<UpdateApkInfoBean> CREATOR = new Creator<UpdateApkInfoBean>() {
        @Override
        public UpdateApkInfoBean createFromParcel(Parcel source) {
            return new UpdateApkInfoBean(source);
        }

        @Override
        public UpdateApkInfoBean[] newArray(int size) {
            return new UpdateApkInfoBean[size];
        }
    };
}

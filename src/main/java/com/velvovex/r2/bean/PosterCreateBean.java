/*
 * Holds a template id and an image URL, built either empty and filled with setters, or in one step
 * through the two-argument constructor. Both values go through a Parcel as an int followed by a
 * string, and the parcel constructor reads them back in that order.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 创建海报请求的bean实体类
 */
public class PosterCreateBean implements Parcelable {

    private int templateId;
    private String imgUrl;

    public PosterCreateBean() {
    }

    /**
     * Sets both fields at once and stores imgUrl as passed, null included.
     */
    public PosterCreateBean(int templateId, String imgUrl) {
        this.templateId = templateId;
        this.imgUrl = imgUrl;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public String toString() {
        return "PosterCreateBean{" +
                "templateId=" + templateId +
                ", imgUrl='" + imgUrl + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.templateId);
        dest.writeString(this.imgUrl);
    }

    protected PosterCreateBean(Parcel in) {
        this.templateId = in.readInt();
        this.imgUrl = in.readString();
    }

    /**
     * Android looks up this field by the name CREATOR when unparceling, so it must stay public and
     * static under this name.
     */
    public static final Creator<PosterCreateBean> CREATOR = new Creator<PosterCreateBean>() {
        @Override
        public PosterCreateBean createFromParcel(Parcel source) {
            return new PosterCreateBean(source);
        }

        @Override
        public PosterCreateBean[] newArray(int size) {
            return new PosterCreateBean[size];
        }
    };


}

/*
 * Input for a multi-image upload as sent from the JavaScript side: a single list of upload image
 * entries, moved through an Android Parcel as a typed list.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class JsUploadMultiImagesBean implements Parcelable {
    /**
     * 多图上传逻辑入参  js 给过来的字段
     */
    public List<JsUpLoadImgBean> getImages() {
        return images;
    }

    public void setImages(List<JsUpLoadImgBean> images) {
        this.images = images;
    }

    @Override
    public String toString() {
        return "JsUploadMultiImagesBean{" +
                "images=" + images +
                '}';
    }

    /**
     * Null until setImages is called or the Parcel constructor fills it.
     */
    private List<JsUpLoadImgBean> images;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as a count followed by each entry. The constructor reads it back with
        // JsUpLoadImgBean.CREATOR, so both sides must agree on that element type.
        dest.writeTypedList(images);
    }

    public JsUploadMultiImagesBean() {
    }

    protected JsUploadMultiImagesBean(Parcel in) {
        this.images = in.createTypedArrayList(JsUpLoadImgBean.CREATOR);
    }

    public static final Parcelable.Creator<JsUploadMultiImagesBean> CREATOR = new Parcelable.Creator<JsUploadMultiImagesBean>() {
        @Override
        public JsUploadMultiImagesBean createFromParcel(Parcel source) {
            return new JsUploadMultiImagesBean(source);
        }

        @Override
        public JsUploadMultiImagesBean[] newArray(int size) {
            return new JsUploadMultiImagesBean[size];
        }
    };
}

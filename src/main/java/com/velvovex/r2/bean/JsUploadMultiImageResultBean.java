/*
 * Result of a multi-image upload: an optional error object plus a list of per-image result items.
 * Both are written to and rebuilt from an Android Parcel in the order error, then images.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class JsUploadMultiImageResultBean implements Parcelable {
    private JsErrorBean error;

    public JsErrorBean getError() {
        return error;
    }

    public void setError(JsErrorBean error) {
        this.error = error;
    }

    public List<JsUploadMultiImageResultItem> getImages() {
        return images;
    }

    public void setImages(List<JsUploadMultiImageResultItem> images) {
        this.images = images;
    }

    @Override
    public String toString() {
        return "JsUploadMultiImageResultBean{" +
                "error=" + error +
                ", images=" + images +
                '}';
    }

    private List<JsUploadMultiImageResultItem> images;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The error goes out through writeParcelable, which records its class name so that
        // readParcelable can rebuild it with the JsErrorBean class loader. A null error is read
        // back as null.
        dest.writeParcelable(this.error, flags);
        dest.writeTypedList(images);
    }

    public JsUploadMultiImageResultBean() {
    }

    protected JsUploadMultiImageResultBean(Parcel in) {
        this.error = in.readParcelable(JsErrorBean.class.getClassLoader());
        // createTypedArrayList needs the item CREATOR because writeTypedList stores no class
        // names, only a count and each item's own fields.
        this.images = in.createTypedArrayList(JsUploadMultiImageResultItem.CREATOR);
    }

    public static final Parcelable.Creator<JsUploadMultiImageResultBean> CREATOR = new Parcelable.Creator<JsUploadMultiImageResultBean>() {
        @Override
        public JsUploadMultiImageResultBean createFromParcel(Parcel source) {
            return new JsUploadMultiImageResultBean(source);
        }

        @Override
        public JsUploadMultiImageResultBean[] newArray(int size) {
            return new JsUploadMultiImageResultBean[size];
        }
    };
}

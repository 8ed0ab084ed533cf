/*
 * Holds one image's id, success flag and url in a multi-image upload, and is Parcelable. The
 * boolean travels as a byte, 1 for true and 0 for false. When read, any nonzero byte counts as
 * true.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 多图上传中一张图片的结果
 */
public class JsUploadMultiImageResultItem implements Parcelable {
    private String id;
    private boolean uploadSuccess;
    private String imageUrl;

    public JsUploadMultiImageResultItem() {
    }

    protected JsUploadMultiImageResultItem(Parcel in) {
        id = in.readString();
        // Reads the byte written in writeToParcel: 1 becomes true, 0 becomes false.
        uploadSuccess = in.readByte() != 0;
        imageUrl = in.readString();
    }

    public static final Creator<JsUploadMultiImageResultItem> CREATOR = new Creator<JsUploadMultiImageResultItem>() {
        @Override
        public JsUploadMultiImageResultItem createFromParcel(Parcel in) {
            return new JsUploadMultiImageResultItem(in);
        }

        @Override
        public JsUploadMultiImageResultItem[] newArray(int size) {
            return new JsUploadMultiImageResultItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        // A byte stands in for the boolean because Parcel.writeBoolean exists only from API 29.
        dest.writeByte((byte) (uploadSuccess ? 1 : 0));
        dest.writeString(imageUrl);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Named with get rather than is, so bean tools that look for isUploadSuccess won't find it.
     */
    public boolean getUploadSuccess() {
        return uploadSuccess;
    }

    public void setUploadSuccess(boolean uploadSuccess) {
        this.uploadSuccess = uploadSuccess;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}

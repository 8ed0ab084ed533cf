/*
 * Holds one upload's id, image, bucket, imageName and an int uploadType, and is Parcelable.
 * writeToParcel writes the four strings in that order and then the int. The Parcel constructor
 * reads them back in the same order, so any new field must be added at the same spot in both.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * H5 上传一张图片的参数
 */
public class JsUpLoadImgBean implements Parcelable {
    private String id;
    private String image;
    private String bucket;
    private String imageName;
    private int uploadType;

    /**
     * Gives an empty instance to fill through the setters.
     */
    public JsUpLoadImgBean() {
    }

    /**
     * Must mirror writeToParcel exactly, or strings shift into the wrong fields.
     */
    protected JsUpLoadImgBean(Parcel in) {
        id = in.readString();
        image = in.readString();
        bucket = in.readString();
        imageName = in.readString();
        uploadType = in.readInt();
    }

    /**
     * Found by the Parcelable framework under this public static name.
     */
    public static final Creator<JsUpLoadImgBean> CREATOR = new Creator<JsUpLoadImgBean>() {
        @Override
        public JsUpLoadImgBean createFromParcel(Parcel in) {
            return new JsUpLoadImgBean(in);
        }

        @Override
        public JsUpLoadImgBean[] newArray(int size) {
            return new JsUpLoadImgBean[size];
        }
    };

    /**
     * 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(image);
        dest.writeString(bucket);
        dest.writeString(imageName);
        // uploadType goes last as an int, matching the final readInt.
        dest.writeInt(uploadType);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public int getUploadType() {
        return uploadType;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }
}

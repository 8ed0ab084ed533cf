/*
 * Groups four size variants of one image (s, m, l and w, each an ImageModel) with an image id, and
 * passes them between Android components as a Parcelable. Each variant getter creates an empty
 * ImageModel when its field is null, so callers never receive null. getM first borrows the s
 * variant. The two field-string methods size their requests from XScreenUtil.getMAXWidth.
 */
package com.cytevan.core.business_center.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XTextUtil;

public class ImageCollectionModel extends BaseModel implements Parcelable {
    /**
     * Gson reads either the "imageId" or the "image_id" key into this field, and writes "imageId".
     */
    @SerializedName(value = "imageId", alternate = {"image_id"})
    private String image_id; // 图片image_id

    // 大图 l  中图 m  小图 s  宽图 w
    private ImageModel s, m, w;
    public ImageModel l;

    /**
     * m has no initializer, so a new ImageModel is created here to hold the url.
     */
    public ImageCollectionModel(String url){
        if(m == null) m = new ImageModel();
        this.m.setUrl(url);
    }

    public String getImage_id() {
        return XTextUtil.isEmpty(image_id, "");
    }

    public ImageModel getL() {
        if(l == null){
            l = new ImageModel();
        }
        return l;
    }

    /**
     * An unset m takes the s object itself, so both getters then return one shared instance and an
     * edit made through either shows in both.
     */
    public ImageModel getM() {
        if(m == null){
            m = s;
            if(m == null){
                m = new ImageModel();
            }
        }
        return m;
    }

    public ImageModel getS() {
        if(s == null){
            s = new ImageModel();
        }
        return s;
    }

    public ImageModel getW() {
        if(w == null){
            w = new ImageModel();
        }
        return w;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public void setL(ImageModel l) {
        this.l = l;
    }

    public void setM(ImageModel m) {
        this.m = m;
    }

    public void setS(ImageModel s) {
        this.s = s;
    }

    public void setW(ImageModel w) {
        this.w = w;
    }

    @Override
    public String tofieldString() {
        // For a maximum width N the result is l(N|webp),w(N||1).
        return "l(" + XScreenUtil.getMAXWidth() + "|webp),w(" + XScreenUtil.getMAXWidth() + "||1)";
    }

    @Override
    public String tofieldSpecialString() {
        // Only m is named here, at half the maximum width.
        return "m(" + XScreenUtil.getMAXWidth() / 2 + "|webp)";
    }

    public ImageCollectionModel(ImageModel imageModel){
        this.m = imageModel;
    }

    public ImageCollectionModel() {
    }

    protected ImageCollectionModel(Parcel in) {
        this.s = in.readParcelable(ImageModel.class.getClassLoader());
        this.m = in.readParcelable(ImageModel.class.getClassLoader());
        this.l = in.readParcelable(ImageModel.class.getClassLoader());
        this.w = in.readParcelable(ImageModel.class.getClassLoader());
        this.image_id = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as s, m, l, w, then image_id, which is the order the Parcel constructor reads
        // them in. A variant already read through its getter goes out as an empty ImageModel
        // rather than as null.
        dest.writeParcelable(this.s, 0);
        dest.writeParcelable(this.m, 0);
        dest.writeParcelable(this.l, 0);
        dest.writeParcelable(this.w, 0);
        dest.writeString(this.image_id);
    }

    public static final Creator<ImageCollectionModel> CREATOR = new Creator<ImageCollectionModel>() {
        @Override
        public ImageCollectionModel createFromParcel(Parcel source) {
            return new ImageCollectionModel(source);
        }

        @Override
        public ImageCollectionModel[] newArray(int size) {
            return new ImageCollectionModel[size];
        }
    };

}

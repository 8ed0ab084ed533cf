/*
 * Carries one image between server, UI and Android parcels. Gson fills the fields, with image_id
 * accepted under either of two JSON names. The parcel methods copy every field except the
 * transient upload flag. The two field-list methods give different sets: url and size in one, url
 * and upload code in the other.
 */
package com.cytevan.core.business_center.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;
import com.google.gson.annotations.SerializedName;

/**
 * One image: its URL and size, and the code the server gives an uploaded image (sent back to
 * attach it to a post).
 */
public class ImageModel extends BaseModel implements Parcelable {

    /**
     * Public, unlike the other fields, so it can be set directly besides through setUrl.
     */
    public String url;
    private String code;
    /**
     * transient keeps Gson from reading or writing it, and the parcel methods skip it too, so an
     * unparceled copy always starts with false.
     */
    private transient boolean imageUpload;
    /**
     * On reading, Gson takes either "image_id" or "imageId"; on writing, it uses "image_id".
     */
    @SerializedName(value = "image_id", alternate = "imageId")
    private String image_id;
    private double width;
    private double height;

    public ImageModel() {
    }

    public ImageModel(String url, String code) {
        this.url = url;
        this.code = code;
    }

    public String getUrl() {
        // Routes the raw field through XTextUtil.isEmpty with "" as the fallback argument;
        // image_id gets the same treatment.
        return XTextUtil.isEmpty(url, "");
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** The upload code, or null until the server has given one. */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /** Whether an upload of this image is under way (not sent to the server, not parceled). */
    public boolean isImageUpload() {
        return imageUpload;
    }

    public void setImageUpload(boolean imageUpload) {
        this.imageUpload = imageUpload;
    }

    public String getImage_id() {
        return XTextUtil.isEmpty(image_id, "");
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    @Override
    public String tofieldString() {
        // Lists url and size, while tofieldSpecialString lists url and the upload code, so the two
        // ask for different fields.
        return "url,width,height";
    }

    @Override
    public String tofieldSpecialString() {
        return "url,code";
    }

    /**
     * The reads must keep the exact order of writeToParcel (url, code, image_id, width, height),
     * or values land in the wrong fields.
     */
    protected ImageModel(Parcel in) {
        url = in.readString();
        code = in.readString();
        image_id = in.readString();
        width = in.readDouble();
        height = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(code);
        dest.writeString(image_id);
        dest.writeDouble(width);
        dest.writeDouble(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild ImageModel objects and arrays from a Parcel.
     */
    public static final Creator<ImageModel> CREATOR = new Creator<ImageModel>() {
        @Override
        public ImageModel createFromParcel(Parcel source) {
            return new ImageModel(source);
        }

        @Override
        public ImageModel[] newArray(int size) {
            return new ImageModel[size];
        }
    };
}

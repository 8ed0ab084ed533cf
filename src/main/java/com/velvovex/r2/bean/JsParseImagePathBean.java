/*
 * Carries a single imageId string, parcelled with writeString and read back by readString in the
 * constructor. A null id passes through as null.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class JsParseImagePathBean implements Parcelable {

    private String imageId;

    /**
     * The id is wrapped in single quotes in this output, so an empty id and a null id print
     * differently, as '' and 'null'.
     */
    @Override
    public String toString() {
        return "JsParseImagePathBean{" +
                "imageId='" + imageId + '\'' +
                '}';
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imageId);
    }

    public JsParseImagePathBean() {
    }

    protected JsParseImagePathBean(Parcel in) {
        this.imageId = in.readString();
    }

    /**
     * Used by Parcel and Bundle to rebuild instances of this type.
     */
    public static final Creator<JsParseImagePathBean> CREATOR = new Creator<JsParseImagePathBean>() {
        @Override
        public JsParseImagePathBean createFromParcel(Parcel source) {
            return new JsParseImagePathBean(source);
        }

        @Override
        public JsParseImagePathBean[] newArray(int size) {
            return new JsParseImagePathBean[size];
        }
    };
}

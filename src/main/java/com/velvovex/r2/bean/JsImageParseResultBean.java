/*
 * Holds an image string and an optional JsErrorBean, and parcels them as a string followed by a
 * nested Parcelable.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class JsImageParseResultBean implements Parcelable {

    private String image;
    private JsErrorBean error;

    @Override
    public String toString() {
        return "JsImageParseResultBean{" +
        		"image='" + image + '\'' +
        		", error=" + error +
        		'}';
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public JsErrorBean getError() {
        return error;
    }

    public void setError(JsErrorBean error) {
        this.error = error;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.image);
        // Written after image, so the constructor must read image first. Swapping the order would
        // hand the string's bytes to readParcelable.
        dest.writeParcelable(this.error, flags);
    }

    public JsImageParseResultBean() {
    }

    protected JsImageParseResultBean(Parcel in) {
        this.image = in.readString();
        // readParcelable needs JsErrorBean's class loader to locate that class. A null error comes
        // back as null.
        this.error = in.readParcelable(JsErrorBean.class.getClassLoader());
    }

    /**
     * Android's Parcelable machinery looks up this static CREATOR by name to rebuild the type.
     */
    public static final Creator<JsImageParseResultBean> CREATOR = new Creator<JsImageParseResultBean>() {
        @Override
        public JsImageParseResultBean createFromParcel(Parcel source) {
            return new JsImageParseResultBean(source);
        }

        @Override
        public JsImageParseResultBean[] newArray(int size) {
            return new JsImageParseResultBean[size];
        }
    };
}

/*
 * Holds an imageUrl string and an optional JsErrorBean, parcelled as a string followed by a nested
 * Parcelable. The Parcel constructor reads them back in the same order using JsErrorBean's class
 * loader. CREATOR rebuilds instances for Parcel and Bundle.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class JsCropImageResultBean implements Parcelable {
    private String imageUrl;
    private JsErrorBean error;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public JsErrorBean getError() {
        return error;
    }

    public void setError(JsErrorBean error) {
        this.error = error;
    }

    @Override
    public String toString() {
        return "JsCropImageResultBean{" +
        		"imageUrl='" + imageUrl + '\'' +
        		", error=" + error +
        		'}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Either field may be null, because writeString and writeParcelable both encode null and
        // the reader gets null back.
        dest.writeString(this.imageUrl);
        dest.writeParcelable(this.error, flags);
    }

    public JsCropImageResultBean() {
    }

    protected JsCropImageResultBean(Parcel in) {
        this.imageUrl = in.readString();
        this.error = in.readParcelable(JsErrorBean.class.getClassLoader());
    }

    public static final Creator<JsCropImageResultBean> CREATOR = new Creator<JsCropImageResultBean>() {
        @Override
        public JsCropImageResultBean createFromParcel(Parcel source) {
            return new JsCropImageResultBean(source);
        }

        @Override
        public JsCropImageResultBean[] newArray(int size) {
            return new JsCropImageResultBean[size];
        }
    };
}

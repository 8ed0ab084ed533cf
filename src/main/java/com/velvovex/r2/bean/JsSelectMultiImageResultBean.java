/*
 * Holds a list of imageIds and an optional JsErrorBean, and parcels the list with writeStringList
 * before the nested error.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class JsSelectMultiImageResultBean implements Parcelable {
    /**
     * Stores whatever List the caller passes to setImageIds as a reference, so later changes by
     * the caller show up here.
     */
    private List<String> imageIds;
    private JsErrorBean error;

    @Override
    public String toString() {
        return "JsSelectMultiImageResultBean{" +
        		"imageIds=" + imageIds +
        		", error=" + error +
        		'}';
    }

    public List<String> getImageIds() {
        return imageIds;
    }

    public void setImageIds(List<String> imageIds) {
        this.imageIds = imageIds;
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
        // writeStringList writes the count and then each string. A null list is written as -1, so
        // createStringArrayList returns null for it.
        dest.writeStringList(this.imageIds);
        dest.writeParcelable(this.error, flags);
    }

    public JsSelectMultiImageResultBean() {
    }

    protected JsSelectMultiImageResultBean(Parcel in) {
        // createStringArrayList builds a new ArrayList, so the rebuilt bean does not share the
        // list object the sender held.
        this.imageIds = in.createStringArrayList();
        this.error = in.readParcelable(JsErrorBean.class.getClassLoader());
    }

    public static final Creator<JsSelectMultiImageResultBean> CREATOR = new Creator<JsSelectMultiImageResultBean>() {
        @Override
        public JsSelectMultiImageResultBean createFromParcel(Parcel source) {
            return new JsSelectMultiImageResultBean(source);
        }

        @Override
        public JsSelectMultiImageResultBean[] newArray(int size) {
            return new JsSelectMultiImageResultBean[size];
        }
    };
}

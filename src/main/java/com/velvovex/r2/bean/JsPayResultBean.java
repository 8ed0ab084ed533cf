/*
 * Carries only an optional JsErrorBean and moves it through a Parcel as a nested Parcelable. Its
 * sole state is whether error is set and what it holds.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class JsPayResultBean implements Parcelable {

    private JsErrorBean error;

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
    public String toString() {
        return "JsPayResultBean{" +
                "error=" + error +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.error, flags);
    }

    public JsPayResultBean() {
    }

    protected JsPayResultBean(Parcel in) {
        // Reads with JsErrorBean's class loader so the nested class can be resolved. A null
        // written by writeParcelable reads back as null.
        this.error = in.readParcelable(JsErrorBean.class.getClassLoader());
    }

    public static final Creator<JsPayResultBean> CREATOR = new Creator<JsPayResultBean>() {
        @Override
        public JsPayResultBean createFromParcel(Parcel source) {
            return new JsPayResultBean(source);
        }

        @Override
        public JsPayResultBean[] newArray(int size) {
            return new JsPayResultBean[size];
        }
    };
}

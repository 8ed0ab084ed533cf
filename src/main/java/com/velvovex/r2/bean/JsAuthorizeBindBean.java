/*
 * A Parcelable type with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so a round trip yields an empty instance. Any field added later has to be written and
 * read in both places, in the same order.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class JsAuthorizeBindBean implements Parcelable {

    public static final Creator<JsAuthorizeBindBean> CREATOR = new Creator<JsAuthorizeBindBean>() {
        @Override
        public JsAuthorizeBindBean createFromParcel(Parcel in) {
            return new JsAuthorizeBindBean(in);
        }

        @Override
        public JsAuthorizeBindBean[] newArray(int size) {
            return new JsAuthorizeBindBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public JsAuthorizeBindBean() {
    }

    protected JsAuthorizeBindBean(Parcel in) {
    }
}

/*
 * Holds a hasInstalled flag and an optional JsErrorBean, and parcels the flag as one byte followed
 * by the nested error.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class JsHasInstalledResultBean implements Parcelable {

    /**
     * Defaults to false, so a result built without calling setHasInstalled reads as not installed.
     */
    private boolean hasInstalled;
    private JsErrorBean error;

    /**
     * The output covers hasInstalled alone, so logging this object does not show error.
     */
    @Override
    public String toString() {
        return "JsHasInstalledResultBean{" +
                "hasInstalled=" + hasInstalled +
                '}';
    }

    public boolean isHasInstalled() {
        return hasInstalled;
    }

    public JsErrorBean getError() {
        return error;
    }

    public void setError(JsErrorBean error) {
        this.error = error;
    }

    public void setHasInstalled(boolean hasInstalled) {
        this.hasInstalled = hasInstalled;
    }

    public JsHasInstalledResultBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.hasInstalled ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.error, flags);
    }

    protected JsHasInstalledResultBean(Parcel in) {
        // Reads the byte first and the error second, matching writeToParcel. Any nonzero byte
        // becomes true.
        this.hasInstalled = in.readByte() != 0;
        this.error = in.readParcelable(JsErrorBean.class.getClassLoader());
    }

    /**
     * Parcel and Bundle call createFromParcel to rebuild this bean, and newArray when a typed
     * array is needed.
     */
    public static final Creator<JsHasInstalledResultBean> CREATOR = new Creator<JsHasInstalledResultBean>() {
        @Override
        public JsHasInstalledResultBean createFromParcel(Parcel source) {
            return new JsHasInstalledResultBean(source);
        }

        @Override
        public JsHasInstalledResultBean[] newArray(int size) {
            return new JsHasInstalledResultBean[size];
        }
    };
}

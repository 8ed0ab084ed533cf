/*
 * Holds a single string, callbackIdentity, and passes it between components as a Parcelable, where
 * it is the only item written and read back.
 */
package com.velvovex.r2.activityconfig;

import android.os.Parcel;
import android.os.Parcelable;

public class ForgetPwdConfig implements Parcelable
{
    private String callbackIdentity;
    public ForgetPwdConfig(){

    }

    @Override
    public String toString() {
        return "ForgetPwdConfig{" +
                "callbackIdentity='" + callbackIdentity + '\'' +
                '}';
    }

    public String getCallbackIdentity() {
        return callbackIdentity;
    }

    public void setCallbackIdentity(String callbackIdentity) {
        this.callbackIdentity = callbackIdentity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.callbackIdentity);
    }

    /**
     * Mirrors writeToParcel by reading back the one string it wrote, which may be null.
     */
    protected ForgetPwdConfig(Parcel in) {
        this.callbackIdentity = in.readString();
    }

    /**
     * The framework uses this entry point to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<ForgetPwdConfig> CREATOR = new Parcelable.Creator<ForgetPwdConfig>() {
        @Override
        public ForgetPwdConfig createFromParcel(Parcel source) {
            return new ForgetPwdConfig(source);
        }

        @Override
        public ForgetPwdConfig[] newArray(int size) {
            return new ForgetPwdConfig[size];
        }
    };
}

/*
 * Carries a type number and an optional AuthLoginResultBean for the registration screen. It is
 * parcelled as an int followed by the nested bean.
 */
package com.velvovex.r2.activityconfig;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvovex.r2.bean.AuthLoginResultBean;

public class RegisterConfig implements Parcelable{
    /**
     * There is no setter for this field, so it stays 0 unless it is filled by the Parcel
     * constructor.
     */
    private int type;
    private AuthLoginResultBean mAuthLoginResultBean;

    @Override
    public String toString() {
        return "RegisterConfig{" +
                "type=" + type +
                ", mAuthLoginResultBean=" + mAuthLoginResultBean +
                '}';
    }

    public AuthLoginResultBean getmAuthLoginResultBean() {
        return mAuthLoginResultBean;
    }

    public void setmAuthLoginResultBean(AuthLoginResultBean mAuthLoginResultBean) {
        this.mAuthLoginResultBean = mAuthLoginResultBean;
    }

    public RegisterConfig()
    {

    }

    /**
     * Returns a config with type 0 and a null bean, the same as the no-argument constructor.
     */
    public static RegisterConfig typeNone()
    {
        return  new RegisterConfig();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeParcelable(this.mAuthLoginResultBean, flags);
    }

    protected RegisterConfig(Parcel in) {
        this.type = in.readInt();
        // Uses AuthLoginResultBean's class loader to resolve the nested object. A null bean
        // written by writeParcelable comes back as null.
        this.mAuthLoginResultBean = in.readParcelable(AuthLoginResultBean.class.getClassLoader());
    }

    public static final Creator<RegisterConfig> CREATOR = new Creator<RegisterConfig>() {
        @Override
        public RegisterConfig createFromParcel(Parcel source) {
            return new RegisterConfig(source);
        }

        @Override
        public RegisterConfig[] newArray(int size) {
            return new RegisterConfig[size];
        }
    };
}

/*
 * Holds a single integer id and moves it through a Parcel as one int, which is the whole parcel
 * payload for both writeToParcel and the parcel constructor. toString prints the id.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PaybillSuccessBean implements Parcelable {
    /**
     * Stays 0 in an instance made by the no-arg constructor until setId is called.
     */
    private int id;

    public PaybillSuccessBean() {
    }

    protected PaybillSuccessBean(Parcel in) {
        id = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PaybillSuccessBean> CREATOR = new Creator<PaybillSuccessBean>() {
        @Override
        public PaybillSuccessBean createFromParcel(Parcel in) {
            return new PaybillSuccessBean(in);
        }

        @Override
        public PaybillSuccessBean[] newArray(int size) {
            return new PaybillSuccessBean[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "PaybillSuccessBean{" +
                "id=" + id +
                '}';
    }
}

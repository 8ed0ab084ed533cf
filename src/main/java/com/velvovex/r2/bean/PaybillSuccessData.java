/*
 * Wraps one PaybillSuccessBean under a data field, with a getter, a setter and a toString that
 * prints the nested bean through its own toString. It also declares the Parcelable members, and
 * its CREATOR hands each parcel to the protected constructor and builds arrays of the requested
 * size.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PaybillSuccessData implements Parcelable {
    /**
     * Null until setData is called.
     */
    private PaybillSuccessBean data;

    public PaybillSuccessData() {
    }

    protected PaybillSuccessData(Parcel in) {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PaybillSuccessData> CREATOR = new Creator<PaybillSuccessData>() {
        @Override
        public PaybillSuccessData createFromParcel(Parcel in) {
            return new PaybillSuccessData(in);
        }

        @Override
        public PaybillSuccessData[] newArray(int size) {
            return new PaybillSuccessData[size];
        }
    };

    public PaybillSuccessBean getData() {
        return data;
    }

    public void setData(PaybillSuccessBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "PaybillSuccessData{" +
                "data=" + data +
                '}';
    }
}

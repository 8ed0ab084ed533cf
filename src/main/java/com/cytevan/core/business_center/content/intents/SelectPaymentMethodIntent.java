/*
 * Carries a pay time, a key/value string pair, a price and a useWallet string through a Parcel.
 * The constructor sets only the time and the pair. The price and useWallet are public fields that
 * callers assign afterwards, and they stay at 0.0 and null if left alone. writeToParcel and the
 * Parcel constructor must list the five fields in the same order.
 */
package com.cytevan.core.business_center.content.intents;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectPaymentMethodIntent implements Parcelable {

    public long payTime ;//支付时间
    public String value;
    public String key;
    /**
     * Not set by any constructor; it stays 0.0 unless a caller assigns it before parcelling.
     */
    public double price;
    public String useWallet;

    /**
     * The arguments are key then value, but the Parcel stores value before key; keep this in mind
     * when matching fields across the two forms.
     */
    public SelectPaymentMethodIntent(long payTime, String key,String value) {
        this.key = key;
        this.payTime = payTime;
        this.value = value;
    }

    public static final Creator<SelectPaymentMethodIntent> CREATOR = new Creator<SelectPaymentMethodIntent>() {
        @Override
        public SelectPaymentMethodIntent createFromParcel(Parcel in) {
            return new SelectPaymentMethodIntent(in);
        }

        @Override
        public SelectPaymentMethodIntent[] newArray(int size) {
            return new SelectPaymentMethodIntent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is payTime, value, key, price, useWallet, and the Parcel constructor reads in
        // exactly this order.
        dest.writeLong(this.payTime);
        dest.writeString(this.value);
        dest.writeString(this.key);
        dest.writeDouble(this.price);
        dest.writeString(this.useWallet);
    }

    protected SelectPaymentMethodIntent(Parcel in) {
        this.payTime = in.readLong();
        this.value = in.readString();
        this.key = in.readString();
        this.price = in.readDouble();
        this.useWallet = in.readString();
    }
}

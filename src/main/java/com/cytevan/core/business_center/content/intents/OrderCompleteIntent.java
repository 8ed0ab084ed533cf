/*
 * Holds three strings, a title and a name/value pair, and moves them through a Parcel.
 * writeToParcel writes title, id_vaule and id_name in that order, and the Parcel constructor reads
 * them back in the same order. That order differs from the argument order of the public
 * constructor.
 */
package com.cytevan.core.business_center.content.intents;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderCompleteIntent implements Parcelable {
    public String title;
    public String id_vaule;
    public String id_name;


    /**
     * The arguments come as title, id_name and id_vaule, but they are parcelled as title, id_vaule
     * and id_name; mixing up the two orders would swap name and value.
     */
    public OrderCompleteIntent(String title,String id_name,String id_vaule) {
        this.title = title;
        this.id_vaule = id_vaule;
        this.id_name = id_name;
    }

    public static final Creator<OrderCompleteIntent> CREATOR = new Creator<OrderCompleteIntent>() {
        @Override
        public OrderCompleteIntent createFromParcel(Parcel in) {
            return new OrderCompleteIntent(in);
        }

        @Override
        public OrderCompleteIntent[] newArray(int size) {
            return new OrderCompleteIntent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor field by field.
        dest.writeString(this.title);
        dest.writeString(this.id_vaule);
        dest.writeString(this.id_name);
    }

    protected OrderCompleteIntent(Parcel in) {
        this.title = in.readString();
        this.id_vaule = in.readString();
        this.id_name = in.readString();
    }
}

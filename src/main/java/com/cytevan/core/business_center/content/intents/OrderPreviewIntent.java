/*
 * Pairs a goods_items string with a string-to-string parameter map so both can be passed through a
 * Parcel. The constructor and getParams both swap a null map for an empty ArrayMap. writeToParcel
 * relies on that rule when it calls params.size() directly. The map has no Parcel form of its own,
 * so it is written as an entry count followed by alternating key and value strings. The Parcel
 * constructor reads that layout back into a presized ArrayMap.
 */
package com.cytevan.core.business_center.content.intents;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.ArrayMap;

import java.util.Map;

public class OrderPreviewIntent implements Parcelable {

    public String goods_items;
    public ArrayMap<String,String> params;

    public OrderPreviewIntent(String goods_items, ArrayMap<String, String> params) {
        this.goods_items = goods_items;
        this.params = params;
        // Replaces a null map so that writeToParcel can always call size() and iterate without a
        // null check.
        if ( this.params == null){
            this.params = new ArrayMap<String, String>();
        }
    }

    /**
     * Lazily creates the map if the public field was set to null after construction, so callers
     * always get a map they can add to.
     */
    public ArrayMap<String, String> getParams() {
        if ( params == null){
            params = new ArrayMap<String, String>();
        }
        return params;
    }

    public static final Creator<OrderPreviewIntent> CREATOR = new Creator<OrderPreviewIntent>() {
        @Override
        public OrderPreviewIntent createFromParcel(Parcel in) {
            return new OrderPreviewIntent(in);
        }

        @Override
        public OrderPreviewIntent[] newArray(int size) {
            return new OrderPreviewIntent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.goods_items);
        // Layout: count N, then N key/value string pairs; for two entries it writes 2, k1, v1, k2,
        // v2, and the reader must follow the same sequence.
        dest.writeInt(this.params.size());
        for(Map.Entry<String, String> entry : this.params.entrySet())
        {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    protected OrderPreviewIntent(Parcel in) {
        this.goods_items = in.readString();
        int size = in.readInt();
        // Presizes the map to the entry count read, so the loop fills it without growing; a count
        // of 0 gives an empty map.
        this.params = new ArrayMap<String, String>(size);
        for (int i = 0; i < size; i++){
            String key = in.readString();
            String value = in.readString();
            this.params.put(key,value);
        }
    }

}

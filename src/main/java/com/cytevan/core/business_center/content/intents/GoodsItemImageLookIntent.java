/*
 * Carries a starting index and a list of name/url image entries between Android components by
 * flattening them into a Parcel. The outer writeToParcel writes the index and then the list
 * through writeList, which writes each ImageLookItem using its own writeToParcel. The Parcel
 * constructor reads the same two values back in the same order into a fresh ArrayList. The nested
 * item class keeps one rule for its two strings: the write order and the read order must match
 * exactly.
 */
package com.cytevan.core.business_center.content.intents;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GoodsItemImageLookIntent implements Parcelable {

    /**
     * Index handed over together with listImages; nothing here checks it against the list size, so
     * a receiver indexing the list with it must do its own range check.
     */
    public int position;
    public List<ImageLookItem> listImages;

    /**
     * Stores the given list reference as is; a null list is written by writeList as a null marker
     * and comes back from the Parcel as an empty list.
     */
    public GoodsItemImageLookIntent(int position,  List<ImageLookItem> listImages) {
        this.position = position;
        this.listImages = listImages;
    }

    public static final Creator<GoodsItemImageLookIntent> CREATOR = new Creator<GoodsItemImageLookIntent>() {
        @Override
        public GoodsItemImageLookIntent createFromParcel(Parcel in) {
            return new GoodsItemImageLookIntent(in);
        }

        @Override
        public GoodsItemImageLookIntent[] newArray(int size) {
            return new GoodsItemImageLookIntent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.position);
        dest.writeList(this.listImages);
    }

    protected GoodsItemImageLookIntent(Parcel in) {
        this.position = in.readInt();
        this.listImages = new ArrayList<>();
        // The class loader lets readList resolve the nested Parcelable type when rebuilding each
        // entry.
        in.readList(this.listImages,ImageLookItem.class.getClassLoader());
    }

    public static class ImageLookItem implements Parcelable{

        public String url = "";
        public String name = "";

        /**
         * Arguments come as name then url, while the Parcel holds url then name, so callers must
         * not follow the write order here.
         */
        public ImageLookItem(String name, String url) {
            this.url = url;
            this.name = name;
        }

        public static final Creator<ImageLookItem> CREATOR = new Creator<ImageLookItem>() {
            @Override
            public ImageLookItem createFromParcel(Parcel in) {
                return new ImageLookItem(in);
            }

            @Override
            public ImageLookItem[] newArray(int size) {
                return new ImageLookItem[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The url-then-name order must stay in step with the Parcel constructor below;
            // swapping only one side would swap the two strings on arrival.
            dest.writeString(this.url);
            dest.writeString(this.name);
        }

        protected ImageLookItem(Parcel in) {
            this.url = in.readString();
            this.name = in.readString();
        }
    }
}

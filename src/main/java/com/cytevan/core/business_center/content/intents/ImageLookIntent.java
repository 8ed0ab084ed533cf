/*
 * Packs a list of ImageCollectionModel entries with a start index, an
 * ImageLookActivity.ImageLookType and an optional opus id for passing through a Parcel. One
 * constructor takes a prepared list. The other wraps a single url in a one-element list and starts
 * at index 0. setOpusID returns the same object, so it can be chained after either constructor.
 * The enum is written by ordinal, and the list is written as a typed list rebuilt through
 * ImageCollectionModel.CREATOR.
 */
package com.cytevan.core.business_center.content.intents;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevan.core.business_center.activity.ImageLookActivity;
import com.cytevan.core.business_center.models.ImageCollectionModel;

import java.util.Arrays;
import java.util.List;

public class ImageLookIntent implements Parcelable {

    public int position;
    public ImageLookActivity.ImageLookType imageLookType;
    public List<ImageCollectionModel> listImages;
    public String opusID;

    public ImageLookIntent(int position, ImageLookActivity.ImageLookType imageLookType, List<ImageCollectionModel> listImages) {
        this.position = position;
        this.imageLookType = imageLookType;
        this.listImages = listImages;
    }

    /**
     * Arrays.asList gives a fixed-size list, so adding or removing entries before parcelling
     * throws; after a Parcel round trip the list becomes a resizable ArrayList.
     */
    public ImageLookIntent(ImageLookActivity.ImageLookType imageLookType, String imageurl){
        this.imageLookType = imageLookType;
        this.position = 0;
        listImages = Arrays.asList(new ImageCollectionModel(imageurl));
    }

    public ImageLookIntent setOpusID(String opusID) {
        this.opusID = opusID;
        return this;
    }

    public static final Creator<ImageLookIntent> CREATOR = new Creator<ImageLookIntent>() {
        @Override
        public ImageLookIntent createFromParcel(Parcel in) {
            return new ImageLookIntent(in);
        }

        @Override
        public ImageLookIntent[] newArray(int size) {
            return new ImageLookIntent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.position);
        // The enum travels as its ordinal with -1 standing for null, so both sides must see the
        // same constant order in ImageLookType; reordering its constants changes which type an
        // index maps to.
        dest.writeInt(this.imageLookType == null ? -1 : this.imageLookType.ordinal());
        // A null list is written as a -1 count, and createTypedArrayList then returns null, so
        // null survives the round trip.
        dest.writeTypedList(this.listImages);
        dest.writeString(this.opusID);
    }

    protected ImageLookIntent(Parcel in) {
        this.position = in.readInt();
        int tmpImageLookType = in.readInt();
        this.imageLookType = tmpImageLookType == -1 ? null : ImageLookActivity.ImageLookType.values()[tmpImageLookType];
        this.listImages = in.createTypedArrayList(ImageCollectionModel.CREATOR);
        this.opusID = in.readString();
    }
}

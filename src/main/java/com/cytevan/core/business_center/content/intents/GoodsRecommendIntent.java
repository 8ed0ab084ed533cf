/*
 * Bundles four int values and a page name string so they can be passed through a Parcel.
 * writeToParcel writes the four ints in field order and then the string, and the protected
 * constructor reads them back in exactly that sequence. Adding, removing or reordering a field
 * means changing both methods together; otherwise every later value would be read into the wrong
 * field.
 */
package com.cytevan.core.business_center.content.intents;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsRecommendIntent implements Parcelable {

    /**
     * The four int fields are copied as raw numbers; no lookup or validation happens in this
     * class.
     */
    public int resImage;
    public int resTip;
    public int resDesc;
    public int resBtnText;
    public String pageName;

    public GoodsRecommendIntent(int resImage, int resTip, int resDesc,int resBtnText,String pageName) {
        this.resImage = resImage;
        this.resTip = resTip;
        this.resDesc = resDesc;
        this.resBtnText = resBtnText;
        this.pageName = pageName;
    }

    public static final Creator<GoodsRecommendIntent> CREATOR = new Creator<GoodsRecommendIntent>() {
        @Override
        public GoodsRecommendIntent createFromParcel(Parcel in) {
            return new GoodsRecommendIntent(in);
        }

        @Override
        public GoodsRecommendIntent[] newArray(int size) {
            return new GoodsRecommendIntent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.resImage);
        dest.writeInt(this.resTip);
        dest.writeInt(this.resDesc);
        dest.writeInt(this.resBtnText);
        dest.writeString(this.pageName);
    }

    /**
     * Reads in the same order writeToParcel wrote; pageName may come back null if it was null when
     * written.
     */
    protected GoodsRecommendIntent(Parcel in) {
        this.resImage = in.readInt();
        this.resTip = in.readInt();
        this.resDesc = in.readInt();
        this.resBtnText = in.readInt();
        this.pageName = in.readString();
    }
}

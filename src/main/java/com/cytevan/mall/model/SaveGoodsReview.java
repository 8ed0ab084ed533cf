/*
 * Carries a goods review draft (goods id, text and attached images) and lets Android pass it
 * between components as a Parcelable, while also marking it Serializable.
 */
package com.cytevan.mall.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevan.core.business_center.models.ImageCollectionModel;

import java.io.Serializable;
import java.util.List;

public class SaveGoodsReview implements Serializable, Parcelable {
    public int goodsId;
    public String content;
    public List<ImageCollectionModel> images;

    public SaveGoodsReview(int goodsId, String content, List<ImageCollectionModel> images) {
        this.goodsId = goodsId;
        this.content = content;
        this.images = images;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order goodsId, content, images must match the read order in the Parcel
        // constructor below, or each field is read from the wrong position.
        dest.writeInt(this.goodsId);
        dest.writeString(this.content);
        dest.writeTypedList(this.images);
    }

    public SaveGoodsReview() {
    }

    protected SaveGoodsReview(Parcel in) {
        this.goodsId = in.readInt();
        this.content = in.readString();
        // A null images list is written as a count of -1 and comes back as null, not as an empty
        // list.
        this.images = in.createTypedArrayList(ImageCollectionModel.CREATOR);
    }

    public static final Parcelable.Creator<SaveGoodsReview> CREATOR = new Parcelable.Creator<SaveGoodsReview>() {
        @Override
        public SaveGoodsReview createFromParcel(Parcel source) {
            return new SaveGoodsReview(source);
        }

        @Override
        public SaveGoodsReview[] newArray(int size) {
            return new SaveGoodsReview[size];
        }
    };
}

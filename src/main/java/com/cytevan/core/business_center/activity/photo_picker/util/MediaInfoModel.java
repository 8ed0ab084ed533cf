package com.cytevan.core.business_center.activity.photo_picker.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * One picture or video of the device's media store, as MediaStorage reads it and the album screens
 * pass it on (in the "original_files" result list, hence Parcelable). duration is 0 for a picture
 * and the video length in milliseconds otherwise.
 */
public class MediaInfoModel implements Parcelable {
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_PHOTO = 1;

    public String filePath;
    public String thumbnailPath;
    public String mimeType;
    public String title;
    public long startTime;
    public int duration;
    public int id;
    public long addTime;
    public boolean isSquare;
    public int type;
    public int width;
    public int height;

    public MediaInfoModel() {
    }

    /** The picture shown for the item: its thumbnail, or the file itself. */
    public String getCover() {
        return TextUtils.isEmpty(thumbnailPath) ? filePath : thumbnailPath;
    }

    public boolean isVideo() {
        return type == TYPE_VIDEO;
    }

    @Override
    public boolean equals(Object o) {
        // The same file is the same item, whichever copy the caller holds.
        if (this == o) {
            return true;
        }
        if (!(o instanceof MediaInfoModel)) {
            return false;
        }
        MediaInfoModel other = (MediaInfoModel) o;
        return type == other.type && id == other.id && TextUtils.equals(filePath, other.filePath);
    }

    @Override
    public int hashCode() {
        return 31 * (31 * type + id) + (filePath == null ? 0 : filePath.hashCode());
    }

    protected MediaInfoModel(Parcel in) {
        filePath = in.readString();
        thumbnailPath = in.readString();
        mimeType = in.readString();
        title = in.readString();
        startTime = in.readLong();
        duration = in.readInt();
        id = in.readInt();
        addTime = in.readLong();
        isSquare = in.readByte() != 0;
        type = in.readInt();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filePath);
        dest.writeString(thumbnailPath);
        dest.writeString(mimeType);
        dest.writeString(title);
        dest.writeLong(startTime);
        dest.writeInt(duration);
        dest.writeInt(id);
        dest.writeLong(addTime);
        dest.writeByte((byte) (isSquare ? 1 : 0));
        dest.writeInt(type);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaInfoModel> CREATOR = new Creator<MediaInfoModel>() {
        @Override
        public MediaInfoModel createFromParcel(Parcel in) {
            return new MediaInfoModel(in);
        }

        @Override
        public MediaInfoModel[] newArray(int size) {
            return new MediaInfoModel[size];
        }
    };
}

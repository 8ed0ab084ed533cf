/*
 * Bindable state for a QR-code display screen that can also travel inside a Parcel. writeToParcel
 * flattens the five fields in a fixed order, and the Parcel constructor, reached through CREATOR,
 * reads them back in that same order into a new instance.
 */
package com.velvovex.r2.model;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 展示二维码界面的model
 */
public class ActivityShowQrCodeImgModel implements Parcelable
{
    public final ObservableField<String> imgUri = new ObservableField<>();
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableInt layoutId = new ObservableInt();
    public final ObservableInt supportTypeId = new ObservableInt();
    public final ObservableBoolean openStates = new ObservableBoolean();

    public ActivityShowQrCodeImgModel()
    {
    }

    /**
     * Reads must follow the write order exactly (string, string, int, int, int); swapping any two
     * would put values into the wrong fields.
     */
    protected ActivityShowQrCodeImgModel(Parcel in)
    {
        imgUri.set(in.readString());
        title.set(in.readString());
        layoutId.set(in.readInt());
        supportTypeId.set(in.readInt());
        // Only 1 maps to true, matching the 1/0 encoding written by writeToParcel.
        openStates.set(in.readInt() == 1);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(imgUri.get());
        dest.writeString(title.get());
        dest.writeInt(layoutId.get());
        dest.writeInt(supportTypeId.get());
        dest.writeInt(openStates.get() ? 1 : 0);
    }

    @Override
    public int describeContents()
    {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator<ActivityShowQrCodeImgModel> CREATOR = new Creator<ActivityShowQrCodeImgModel>()
    {
        @Override
        public ActivityShowQrCodeImgModel createFromParcel(Parcel in)
        {
            return new ActivityShowQrCodeImgModel(in);
        }

        @Override
        public ActivityShowQrCodeImgModel[] newArray(int size)
        {
            return new ActivityShowQrCodeImgModel[size];
        }
    };
}

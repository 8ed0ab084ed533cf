/*
 * Describes how a photo screen should behave: whether to crop, where to put the result, which
 * sources to show, and a compression limit. The type field takes one of the TYPE_ constants. Its
 * default of 0 equals TYPE_SHOWALL, so an untouched config shows both the camera and the library.
 * Parcelling writes the crop flag as a byte, then the path, type and maxCompressSize.
 */
package com.velvovex.r2.activityconfig;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoConfig implements Parcelable
{
    private boolean withCrop;
    private String outPutPath;//返回结果给用户的路径
    private int type;//展示照片的类型
    private int maxCompressSize;//最大允许压缩的大小
    public static final int TYPE_SHOWALL = 0;//展示拍照和图库
    public static final int TYPE_SHOWCAMERE = 1;//单展示拍照
    public static final int TYPE_SHOWPHOTOLIBRARY = 2;//单展示图库
    public PhotoConfig()
    {

    }

    /**
     * Returns 0 unless setMaxCompressSize has been called; no range check is applied to the value.
     */
    public int getMaxCompressSize()
    {
        return maxCompressSize;
    }

    public void setMaxCompressSize(int maxCompressSize)
    {
        this.maxCompressSize = maxCompressSize;
    }

    public boolean isWithCrop()
    {
        return withCrop;
    }

    public void setWithCrop(boolean withCrop)
    {
        this.withCrop = withCrop;
    }

    public String getOutPutPath()
    {
        return outPutPath;
    }

    public void setOutPutPath(String outPutPath)
    {
        this.outPutPath = outPutPath;
    }

    public int getType()
    {
        return type;
    }

    /**
     * Accepts any int; nothing here restricts it to TYPE_SHOWALL, TYPE_SHOWCAMERE or
     * TYPE_SHOWPHOTOLIBRARY.
     */
    public void setType(int type)
    {
        this.type = type;
    }

    @Override
    public String toString()
    {
        return "PhotoConfig{" +
                "withCrop=" + withCrop +
                ", outPutPath='" + outPutPath + '\'' +
                ", type=" + type +
                ", maxCompressSize=" + maxCompressSize +
                '}';
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The flag is stored as a single byte: 1 for true, 0 for false.
        dest.writeByte(this.withCrop ? (byte) 1 : (byte) 0);
        dest.writeString(this.outPutPath);
        dest.writeInt(this.type);
        dest.writeInt(this.maxCompressSize);
    }

    protected PhotoConfig(Parcel in)
    {
        // Any nonzero byte reads as true, matching the 1 that writeToParcel writes for true.
        this.withCrop = in.readByte() != 0;
        this.outPutPath = in.readString();
        this.type = in.readInt();
        this.maxCompressSize = in.readInt();
    }

    public static final Parcelable.Creator<PhotoConfig> CREATOR = new Parcelable.Creator<PhotoConfig>()
    {
        @Override
        public PhotoConfig createFromParcel(Parcel source)
        {
            return new PhotoConfig(source);
        }

        @Override
        public PhotoConfig[] newArray(int size)
        {
            return new PhotoConfig[size];
        }
    };
}

/*
 * Describes a rounded-rectangle crop job: source and destination paths, whether to compress, and
 * the target width, height and corner radius. Callers set the fields and pass the object as a
 * Parcelable. If never set, the ints default to 0 and the paths to null. writeToParcel emits two
 * strings, one byte for the flag, then three ints, and the Parcel constructor reads them in that
 * exact order.
 */
package com.velvovex.r2.activityconfig;

import android.os.Parcel;
import android.os.Parcelable;

public class RoundRectCropConfig implements Parcelable{
    private String inPath;
    private String outputPath;
    private boolean compress;
    /**
     * None of the size setters checks its argument, so zero or negative values are stored as
     * given.
     */
    private int reWidth;
    private int reHeight;
    private int reRadius;



    public String getInPath() {
        return inPath;
    }

    public void setInPath(String inPath) {
        this.inPath = inPath;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public boolean isCompress() {
        return compress;
    }

    public void setCompress(boolean compress) {
        this.compress = compress;
    }

    public int getReRadius() {
        return reRadius;
    }

    public void setReRadius(int reRadius) {
        this.reRadius = reRadius;
    }

    public int getReHeight() {
        return reHeight;
    }

    public void setReHeight(int reHeight) {
        this.reHeight = reHeight;
    }

    public int getReWidth() {
        return reWidth;
    }

    public void setReWidth(int reWidth) {
        this.reWidth = reWidth;
    }

    public RoundRectCropConfig()
    {

    }

    @Override
    public String toString() {
        return "RoundRectCropConfig{" +
                "inPath='" + inPath + '\'' +
                ", outputPath='" + outputPath + '\'' +
                ", compress=" + compress +
                ", reWidth=" + reWidth +
                ", reHeight=" + reHeight +
                ", reRadius=" + reRadius +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.inPath);
        dest.writeString(this.outputPath);
        // The boolean goes out as one byte: 1 for true, 0 for false.
        dest.writeByte(this.compress ? (byte) 1 : (byte) 0);
        dest.writeInt(this.reWidth);
        dest.writeInt(this.reHeight);
        dest.writeInt(this.reRadius);
    }

    protected RoundRectCropConfig(Parcel in) {
        this.inPath = in.readString();
        this.outputPath = in.readString();
        // Treats any nonzero byte as true, reversing the encoding in writeToParcel.
        this.compress = in.readByte() != 0;
        // Width, height and radius are read in the order they were written. Reading height before
        // width would swap the two dimensions without raising any error.
        this.reWidth = in.readInt();
        this.reHeight = in.readInt();
        this.reRadius = in.readInt();
    }

    public static final Parcelable.Creator<RoundRectCropConfig> CREATOR = new Parcelable.Creator<RoundRectCropConfig>() {
        @Override
        public RoundRectCropConfig createFromParcel(Parcel source) {
            return new RoundRectCropConfig(source);
        }

        @Override
        public RoundRectCropConfig[] newArray(int size) {
            return new RoundRectCropConfig[size];
        }
    };
}

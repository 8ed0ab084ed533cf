/*
 * Holds the options for taking a picture (a source type, a mark string, an edit flag and a maximum
 * compress size) and carries them across an Android Parcel. writeToParcel and the Parcel
 * constructor must keep the same field order: type, mark, edit, maxCompressSize.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class JsTakePictureBean implements Parcelable {

    /**
     * Expected to be TYPE_FROMCAPTURE (0) or TYPE_FROMALBUM (1), but setType accepts any int
     * without checking.
     */
    private int type;
    private String mark;
    public static final int TYPE_FROMCAPTURE = 0;
    public static final int TYPE_FROMALBUM = 1;

    /**
     * 是否可以编辑
     */
    private boolean edit = true;

    public int getMaxCompressSize() {
        return maxCompressSize;
    }

    public void setMaxCompressSize(int maxCompressSize) {
        this.maxCompressSize = maxCompressSize;
    }

    /**
     * maxCompressSize 默认为0
     */
    private int maxCompressSize;

    @Override
    public String toString() {
        return "JsTakePictureBean{" +
                "type=" + type +
                ", mark='" + mark + '\'' +
                ", edit=" + edit +
                ", maxCompressSize=" + maxCompressSize +
                '}';
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public JsTakePictureBean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.mark);
        // The boolean travels as one byte: true becomes 1 and false becomes 0. The constructor
        // maps any nonzero byte back to true.
        dest.writeByte(this.edit ? (byte) 1 : (byte) 0);
        dest.writeInt(this.maxCompressSize);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them, so reordering either side
     * puts values into the wrong fields. The edit default of true is replaced here by the
     * parcelled byte.
     */
    protected JsTakePictureBean(Parcel in) {
        this.type = in.readInt();
        this.mark = in.readString();
        this.edit = in.readByte() != 0;
        this.maxCompressSize = in.readInt();
    }

    public static final Creator<JsTakePictureBean> CREATOR = new Creator<JsTakePictureBean>() {
        @Override
        public JsTakePictureBean createFromParcel(Parcel source) {
            return new JsTakePictureBean(source);
        }

        @Override
        public JsTakePictureBean[] newArray(int size) {
            return new JsTakePictureBean[size];
        }
    };


}

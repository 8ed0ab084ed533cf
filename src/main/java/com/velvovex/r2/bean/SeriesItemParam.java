/*
 * Describes one item inside a series card: an item id and how many of it the card includes. It is
 * Parcelable, writing and reading id then num in that order, and toString prints both for logging.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 系列卡包含的一个项目：项目 id 与数量
 */
public class SeriesItemParam implements Parcelable {
    private int id;
    private int num;

    public SeriesItemParam() {
    }

    /**
     * Must read in the same order writeToParcel writes, id then num.
     */
    protected SeriesItemParam(Parcel in) {
        id = in.readInt();
        num = in.readInt();
    }

    public static final Creator<SeriesItemParam> CREATOR = new Creator<SeriesItemParam>() {
        @Override
        public SeriesItemParam createFromParcel(Parcel in) {
            return new SeriesItemParam(in);
        }

        @Override
        public SeriesItemParam[] newArray(int size) {
            return new SeriesItemParam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(num);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    @Override
    public String toString() {
        // For id 5 and num 2 this yields SeriesItemParam{id=5, num=2}.
        return "SeriesItemParam{" +
                "id=" + id +
                ", num=" + num +
                '}';
    }
}

/*
 * Holds a category id and name and parcels them as an int followed by a string, which the parcel
 * constructor reads back in the same order. It has no logic beyond getters, setters and a toString
 * that quotes the name.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ProjectCategaryUpdatePostBean implements Parcelable {
    /**
     * Stays 0 in an instance made by the no-arg constructor.
     */
    private int categoryId;
    private String categoryName;

    public ProjectCategaryUpdatePostBean() {
    }

    /**
     * The int must be read before the string because writeToParcel writes them in that order;
     * swapping one side alone misreads both values.
     */
    protected ProjectCategaryUpdatePostBean(Parcel in) {
        categoryId = in.readInt();
        categoryName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(categoryId);
        dest.writeString(categoryName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProjectCategaryUpdatePostBean> CREATOR = new Creator<ProjectCategaryUpdatePostBean>() {
        @Override
        public ProjectCategaryUpdatePostBean createFromParcel(Parcel in) {
            return new ProjectCategaryUpdatePostBean(in);
        }

        @Override
        public ProjectCategaryUpdatePostBean[] newArray(int size) {
            return new ProjectCategaryUpdatePostBean[size];
        }
    };

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    @Override
    public String toString() {
        return "ProjectCategaryUpdatePostBean{" +
                "categoryId=" + categoryId +
                ", categoryName='" + categoryName + '\'' +
                '}';
    }
}

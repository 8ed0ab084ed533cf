/*
 * Carries a category id with an ordered list of integers giving the item sequence, and can be
 * passed between components as a Parcel.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置项目排序 body json 对象
 */
public class ProjectItemUpdateOrderPostBean implements Parcelable
{

    private int categoryId;
    private List<Integer> itemSequence;

    public ProjectItemUpdateOrderPostBean()
    {
    }

    /**
     * Reads in writeToParcel's order. The list is allocated here because readList fills an
     * existing list instead of returning one, and the Integer class loader is passed for its
     * elements.
     */
    protected ProjectItemUpdateOrderPostBean(Parcel in)
    {
        categoryId = in.readInt();
        itemSequence=new ArrayList<>();
        in.readList(itemSequence,Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // writeList keeps the list's order, so the sequence arrives unchanged on the reading side.
        dest.writeInt(categoryId);
        dest.writeList(itemSequence);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public static final Creator<ProjectItemUpdateOrderPostBean> CREATOR = new Creator<ProjectItemUpdateOrderPostBean>()
    {
        @Override
        public ProjectItemUpdateOrderPostBean createFromParcel(Parcel in)
        {
            return new ProjectItemUpdateOrderPostBean(in);
        }

        @Override
        public ProjectItemUpdateOrderPostBean[] newArray(int size)
        {
            return new ProjectItemUpdateOrderPostBean[size];
        }
    };

    public int getCategoryId()
    {
        return categoryId;
    }

    public void setCategoryId(int categoryId)
    {
        this.categoryId = categoryId;
    }

    public List<Integer> getItemSequence()
    {
        return itemSequence;
    }

    public void setItemSequence(List<Integer> itemSequence)
    {
        this.itemSequence = itemSequence;
    }
}

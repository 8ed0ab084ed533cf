/*
 * Groups the items of one category and carries them across Android components as a Parcel. The
 * category id, name and item list are written and read in the same order, with the list handled
 * through ProjectItemInfo.CREATOR. clone builds a copy whose item list holds a clone of each item,
 * so editing the copy's items leaves the original's untouched.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目列表
 */
public class ProjectItemList implements Parcelable,Cloneable
{


    private int categoryId;
    private String categoryName;
    private List<ProjectItemInfo> itemList;

    public ProjectItemList()
    {

    }

    /**
     * Reads the three fields in writeToParcel's order; createTypedArrayList rebuilds each element
     * with ProjectItemInfo.CREATOR.
     */
    protected ProjectItemList(Parcel in)
    {
        categoryId = in.readInt();
        categoryName=in.readString();
        itemList = in.createTypedArrayList(ProjectItemInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(categoryId);
        dest.writeString(categoryName);
        dest.writeTypedList(itemList);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }



    public static final Creator<ProjectItemList> CREATOR = new Creator<ProjectItemList>()
    {
        @Override
        public ProjectItemList createFromParcel(Parcel in)
        {
            return new ProjectItemList(in);
        }

        @Override
        public ProjectItemList[] newArray(int size)
        {
            return new ProjectItemList[size];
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

    public String getCategoryName()
    {
        return categoryName;
    }

    public void setCategoryName(String categoryName)
    {
        this.categoryName = categoryName;
    }

    public List<ProjectItemInfo> getItemList()
    {
        return itemList;
    }

    public void setItemList(List<ProjectItemInfo> itemList)
    {
        this.itemList = itemList;
    }

    /**
     * The new list is created only when the first element is reached, so a null or an empty source
     * list both give the copy a null item list rather than an empty one. For a list of three
     * items, the copy gets a fresh ArrayList holding three new ProjectItemInfo objects.
     */
    @Override
    public Object clone()
        throws CloneNotSupportedException
    {
        ProjectItemList itemList1= (ProjectItemList) super.clone();
        // 深拷贝项目列表
        List<ProjectItemInfo> itemInfoList=null;
        if(itemList!=null)
        {
            for(ProjectItemInfo itemInfo:itemList)
            {
                if(itemInfoList==null)
                {
                    itemInfoList=new ArrayList<>();
                }
                itemInfoList.add((ProjectItemInfo) itemInfo.clone());
            }
        }
        itemList1.setItemList(itemInfoList);
        itemList1.setCategoryId(categoryId);
        itemList1.setCategoryName(categoryName);
        return itemList1;
    }
}

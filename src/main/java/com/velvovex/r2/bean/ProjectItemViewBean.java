/*
 * Holds the display state of one service item: the wrapped ProjectItemInfo, a count, a checked
 * flag and a list of integer clerk entries. The id field mirrors the item's id and is set only by
 * setProjectItemInfo or read from a Parcel; it has no setter of its own. Writing to and reading
 * from a Parcel follow the same order: item, id, count, checked byte, clerks.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务项目item的数据
 */
public class ProjectItemViewBean implements Parcelable{
    private ProjectItemInfo projectItemInfo;
    private int id;
    private int countNum;
    private boolean isChecked;
    private List<Integer> clerks;

    public ProjectItemViewBean()
    {
    }

    protected ProjectItemViewBean(Parcel in)
    {
        projectItemInfo = in.readParcelable(ProjectItemInfo.class.getClassLoader());
        id = in.readInt();
        countNum = in.readInt();
        // The boolean travels as a byte, written as 1 for true and 0 for false; any non-zero byte
        // reads back as true.
        isChecked = in.readByte() != 0;
        clerks = new ArrayList<>();
        in.readList(clerks, getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeParcelable(projectItemInfo, flags);
        dest.writeInt(id);
        dest.writeInt(countNum);
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeList(clerks);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public static final Creator<ProjectItemViewBean> CREATOR = new Creator<ProjectItemViewBean>()
    {
        @Override
        public ProjectItemViewBean createFromParcel(Parcel in)
        {
            return new ProjectItemViewBean(in);
        }

        @Override
        public ProjectItemViewBean[] newArray(int size)
        {
            return new ProjectItemViewBean[size];
        }
    };

    public ProjectItemInfo getProjectItemInfo()
    {
        return projectItemInfo;
    }

    /**
     * Copies the item's id into id. With null, the field is assigned first and the id lookup then
     * throws a NullPointerException.
     */
    public void setProjectItemInfo(ProjectItemInfo projectItemInfo)
    {
        this.projectItemInfo = projectItemInfo;
        id = projectItemInfo.getId();
    }

    public int getCountNum()
    {
        return countNum;
    }

    public void setCountNum(int countNum)
    {
        this.countNum = countNum;
    }

    public boolean isChecked()
    {
        return isChecked;
    }

    public void setChecked(boolean checked)
    {
        isChecked = checked;
    }

    public List<Integer> getClerks()
    {
        return clerks;
    }

    public void setClerks(List<Integer> clerks)
    {
        this.clerks = clerks;
    }

    public int getId() {
        return id;
    }
}

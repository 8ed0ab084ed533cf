/*
 * Holds one new-comer task entry (a description, an icon URL, a nested TabVO and an int status)
 * and carries it between Android components through a Parcel. writeToParcel and the Parcel
 * constructor write and read the four fields in one fixed order, and they must stay in lockstep.
 * CREATOR is what the framework calls to rebuild an instance from that stream.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 新手任务
 */
public class NewComerTaskBean implements Parcelable {
    public static final int STATUS_DONE = 1;
    private String desc;
    private TabVO tab;
    private String iconUrl;
    /**
     * A newly constructed bean has taskStatus 0, which is not equal to STATUS_DONE (1), so an
     * unset task counts as not done.
     */
    private int taskStatus;

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public TabVO getTab() {
        return tab;
    }

    public void setTab(TabVO tab) {
        this.tab = tab;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public NewComerTaskBean() {
    }

    @Override
    public String toString() {
        return "NewComerTaskBean{" +
                "desc='" + desc + '\'' +
                ", tab=" + tab +
                ", iconUrl='" + iconUrl + '\'' +
                ", taskStatus=" + taskStatus +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero says the parcel holds no file descriptors; all four fields are strings, an int or a
        // nested Parcelable.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.desc);
        // writeParcelable records the concrete class name before the contents, so a null tab
        // round-trips as null.
        dest.writeParcelable(this.tab, flags);
        dest.writeString(this.iconUrl);
        dest.writeInt(this.taskStatus);
    }

    protected NewComerTaskBean(Parcel in) {
        this.desc = in.readString();
        // TabVO's class loader is passed so that the class named in the stream can be resolved
        // while unmarshalling.
        this.tab = in.readParcelable(TabVO.class.getClassLoader());
        this.iconUrl = in.readString();
        this.taskStatus = in.readInt();
    }

    public static final Creator<NewComerTaskBean> CREATOR = new Creator<NewComerTaskBean>() {
        @Override
        public NewComerTaskBean createFromParcel(Parcel source) {
            return new NewComerTaskBean(source);
        }

        @Override
        public NewComerTaskBean[] newArray(int size) {
            return new NewComerTaskBean[size];
        }
    };
}

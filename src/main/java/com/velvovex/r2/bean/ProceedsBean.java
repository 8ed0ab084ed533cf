/*
 * Groups a project item, the clerks assigned to it and a member's details, and can reduce the
 * clerk list to plain ids. It parcels the project item, then the clerk list as a generic list,
 * then the member details, and the parcel constructor reads them back in that order.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 介绍：计算界面需要的流水信息数据
 */
public class ProceedsBean implements Parcelable {
    private ProjectItemInfo projectItemInfo;
    private List<ClerkData> clerkDataList;
    private VipDetailInfo vipDetailInfo;

    /**
     * Returns null rather than an empty list when there are no clerks, so callers must check for
     * null. Otherwise it copies each clerk's id in list order; for example, clerks with ids 3 and
     * 7 give [3, 7].
     */
    public List<Integer> getClerkIds() {
        if (clerkDataList == null || clerkDataList.size() == 0) {
            return null;
        } else {
            List<Integer> clerkIds = new ArrayList<>();
            for (ClerkData data : clerkDataList) {
                clerkIds.add(data.getId());
            }
            return clerkIds;
        }
    }

    public VipDetailInfo getVipDetailInfo() {
        return vipDetailInfo;
    }

    public void setVipDetailInfo(VipDetailInfo vipDetailInfo) {
        this.vipDetailInfo = vipDetailInfo;
    }

    public List<ClerkData> getClerkDataList() {
        return clerkDataList;
    }

    public void setClerkDataList(List<ClerkData> clerkDataList) {
        this.clerkDataList = clerkDataList;
    }

    public ProjectItemInfo getProjectItemInfo() {
        return projectItemInfo;
    }

    public void setProjectItemInfo(ProjectItemInfo projectItemInfo) {
        this.projectItemInfo = projectItemInfo;
    }

    public ProceedsBean(ProjectItemInfo projectItemInfo,
                        List<ClerkData> clerkDataList, VipDetailInfo vipDetailInfo) {
        this.projectItemInfo = projectItemInfo;
        this.clerkDataList = clerkDataList;
        this.vipDetailInfo = vipDetailInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.projectItemInfo, flags);
        // writeList stores each element together with its type, so every ClerkData must be a value
        // that Parcel can write on its own.
        dest.writeList(this.clerkDataList);
        dest.writeParcelable(this.vipDetailInfo, flags);
    }

    public ProceedsBean() {
    }

    public ProceedsBean(Parcel in) {
        this.projectItemInfo = in.readParcelable(ProceedsBean.class.getClassLoader());
        // The list is created before reading so that readList has something to fill. A clerk list
        // that was empty when written comes back empty here, and getClerkIds still returns null
        // for it.
        this.clerkDataList = new ArrayList<ClerkData>();
        in.readList(this.clerkDataList, ProceedsBean.class.getClassLoader());
        this.vipDetailInfo = in.readParcelable(ProceedsBean.class.getClassLoader());
    }

    public static Parcelable.Creator<ProceedsBean> CREATOR = new Parcelable.Creator<ProceedsBean>() {
        @Override
        public ProceedsBean createFromParcel(Parcel source) {
            return new ProceedsBean(source);
        }

        @Override
        public ProceedsBean[] newArray(int size) {
            return new ProceedsBean[size];
        }
    };
}
